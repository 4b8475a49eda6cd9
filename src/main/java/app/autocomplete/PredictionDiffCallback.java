/*
 * Tells ListAdapter how two prediction lists differ. Predictions with equal getId() values count
 * as the same row, and such a row is rebound only when the two predictions are not equal by
 * equals().
 */
package app.autocomplete;

import androidx.recyclerview.widget.DiffUtil;

import app.parcel.AutocompletePrediction;

import com.google.android.libraries.places.internal.zznb;

public final class PredictionDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        AutocompletePrediction oldPrediction = (AutocompletePrediction) oldItem;
        AutocompletePrediction newPrediction = (AutocompletePrediction) newItem;
        try {
            return oldPrediction.getId().equals(newPrediction.getId());
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }


    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // DiffUtil asks this only after areItemsTheSame returned true; false makes the row rebind
        // in place.
        return ((AutocompletePrediction) oldItem).equals((AutocompletePrediction) newItem);
    }
}
