/*
 * Binds a recycler row for a cash item by finding, in order, an apply text view, an expiration
 * text view and an image in the row view. It then holds them, with the root, in a
 * GuestLoginBinding that callers reach through the binding field.
 */
package app.rewards2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.layout.binding.GuestLoginBinding;
import com.seldevik.android.R;

public final class CashItemViewHolder extends RecyclerView.ViewHolder {
    public final GuestLoginBinding binding;

    public CashItemViewHolder(View view) {
        super(view);
        // i is advanced before each lookup, so a missing expiration text view is reported as
        // cash_item_expiration_tv rather than as the first ID.
        int i = R.id.cash_item_apply_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.cash_item_apply_tv);
        if (textView != null) {
            i = R.id.cash_item_expiration_tv;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.cash_item_expiration_tv);
            if (textView2 != null) {
                i = R.id.cash_item_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cash_item_image);
                if (imageView != null) {
                    this.binding = new GuestLoginBinding((ConstraintLayout) view, textView, textView2, imageView, 1);
                    return;
                }
            }
        }
        // Reached whenever any of the three lookups returns null, so no holder is ever built with
        // a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
