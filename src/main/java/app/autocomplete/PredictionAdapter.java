/*
 * Binds the AutocompletePrediction list to PredictionViewHolder rows inflated from
 * places_autocomplete_prediction, and diffs successive lists with PredictionDiffCallback.
 * submitList decides whether rows should animate in. Every bind passes that flag to the holder,
 * where AutocompleteItemAnimator reads it to choose a slide-in over a plain fade.
 */
package app.autocomplete;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.parcel.AutocompletePrediction;

import com.seldevik.android.R;
import com.google.android.libraries.places.internal.zznb;

import java.util.List;

import payments.TaskDispatcher;

public final class PredictionAdapter extends ListAdapter {

    /**
     * Handed to each new holder, whose ClickHandler sends row taps through it.
     */
    public final TaskDispatcher listener;

    /**
     * Recomputed on every submitList; each later bind copies it into the row, rebinds included.
     */
    public boolean animateEntrance;

    /**
     * Size of the last submitted list, 0 after a null list.
     */
    public int itemCount;


    public PredictionAdapter(@NonNull TaskDispatcher listener) {
        super(new PredictionDiffCallback());
        this.animateEntrance = true;
        this.listener = listener;
    }


    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PredictionViewHolder h = (PredictionViewHolder)holder;

        try {
        h.bind((AutocompletePrediction) this.getItem(position), this.animateEntrance);
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // inflate gets false for attachToRoot because RecyclerView attaches the row itself.
            return new PredictionViewHolder(
                this.listener,
                    inflater.inflate(R.layout.places_autocomplete_prediction, parent, false));
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    public final void submitList(List list) {
        try {
        // Entrance animation only when an empty list gets its first items.
        animateEntrance = itemCount == 0 && list != null && !list.isEmpty();
        // Example: after an empty list, 3 items give true and itemCount 3, then 5 items give
        // false; submitting null resets itemCount to 0, so the next non-empty list animates again.
        itemCount = (list != null) ? list.size() : 0;
        super.submitList(list);
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }
}
