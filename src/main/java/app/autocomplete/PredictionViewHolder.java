/*
 * Row view for one AutocompletePrediction. It caches both text views and registers a kind 0
 * ClickHandler so that taps reach the given TaskDispatcher. bind fills both lines from the
 * prediction and its highlight ranges. The prediction and highlight fields it stores are read
 * later by ClickHandler and AutocompleteItemAnimator.
 */
package app.autocomplete;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;

import app.parcel.AutocompletePrediction;

import payments.TaskDispatcher;

public final class PredictionViewHolder extends RecyclerView.ViewHolder {

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Null until the first bind; ClickHandler ignores taps while it is null.
     */
    public AutocompletePrediction prediction;

    /**
     * Copied from the adapter's entrance flag; when true, AutocompleteItemAnimator queues this row
     * for a staggered slide-in.
     */
    public boolean highlight;

    public PredictionViewHolder(TaskDispatcher listener, View itemView) {
        super(itemView);

        this.primaryText = (TextView)itemView.findViewById(R.id.places_autocomplete_prediction_primary_text);
        this.secondaryText = (TextView)itemView.findViewById(R.id.places_autocomplete_prediction_secondary_text);
        itemView.setOnClickListener(new ClickHandler(0, this, listener));
    }

    public final void bind(AutocompletePrediction prediction, boolean shouldHighlight) {
        this.prediction = prediction;
        this.highlight = shouldHighlight;
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(),
                R.color.places_autocomplete_prediction_primary_text_highlight));
        // The primary line gets a colour span built from
        // places_autocomplete_prediction_primary_text_highlight; the secondary line passes null in
        // place of a span.
        SpannableString spannableString = AutocompletePrediction.toHighlightedText(
                prediction.getPrimaryText(),
                prediction.getPrimaryHighlights(),
                highlightSpan
        );
        primaryText.setText(spannableString);
        SpannableString spannableString1 =
                AutocompletePrediction.toHighlightedText(
                        prediction.getSecondaryText(),
                        prediction.getSecondaryHighlights(),
                        null
        );
        secondaryText.setText(spannableString1);
        // Without secondary text the primary line is centred vertically.
        if (spannableString1.length() == 0) {
            // 8 is View.GONE, so the empty line takes no space; 16 is Gravity.CENTER_VERTICAL.
            // Both branches set visibility and gravity because a recycled holder may still carry
            // the other state.
            secondaryText.setVisibility(8);
            primaryText.setGravity(16);
        } else {
            secondaryText.setVisibility(0);
            // 0 is View.VISIBLE and 80 is Gravity.BOTTOM, which puts the primary text at the
            // bottom of its view.
            primaryText.setGravity(80);
        }
    }
}
