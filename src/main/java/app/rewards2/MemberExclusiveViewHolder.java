/*
 * Binds a member-exclusive row. The constructor keeps the JustForYouAdapter it is given and finds
 * an expiration text view and an image in the row view. It wraps them in an ImageCardBinding, or
 * throws if one is missing.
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

public final class MemberExclusiveViewHolder extends RecyclerView.ViewHolder {
    public final JustForYouAdapter adapter;
    public final ImageCardBinding binding;

    public MemberExclusiveViewHolder(JustForYouAdapter justForYouAdapter, View view) {
        super(view);
        this.adapter = justForYouAdapter;
        int i = R.id.member_exclusive_expiration_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.member_exclusive_expiration_tv);
        if (textView != null) {
            i = R.id.member_exclusive_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.member_exclusive_image);
            if (imageView != null) {
                // Passes 1 as the last argument, where AdditionalOfferViewHolder passes 0 to the
                // same ImageCardBinding constructor.
                this.binding = new ImageCardBinding((ConstraintLayout) view, textView, imageView, 1);
                return;
            }
        }
        // The message names the ID held in i: the expiration view if that lookup failed, and the
        // image otherwise.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
