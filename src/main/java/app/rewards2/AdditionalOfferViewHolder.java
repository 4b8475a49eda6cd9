/*
 * Binds one recycler row for an additional offer. The constructor finds an expiration text view
 * and an image inside the row view and wraps them, with the row itself, in an ImageCardBinding. If
 * either view is absent, it throws during construction.
 */
package app.rewards2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.layout.binding.ImageCardBinding;
import com.seldevik.android.R;

public final class AdditionalOfferViewHolder extends RecyclerView.ViewHolder {
    public final ImageCardBinding binding;

    public AdditionalOfferViewHolder(View view) {
        super(view);
        // i is set to each ID just before that ID's lookup, so the exception names whichever view
        // was missing first.
        int i = R.id.additional_offer_expiration_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.additional_offer_expiration_tv);
        if (textView != null) {
            i = R.id.additional_offer_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.additional_offer_image);
            if (imageView != null) {
                // The cast requires the row's root view to be a ConstraintLayout.
                this.binding = new ImageCardBinding((ConstraintLayout) view, textView, imageView, 0);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
