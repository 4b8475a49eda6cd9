/*
 * Builds the view holder for one redemption row of the account-activity list. The constructor
 * looks up each required child of the inflated card by ID in a fixed order and, once all are
 * found, packs them into an AccountActivityRedemptionBinding that is kept next to the owning
 * adapter. A missing child stops construction with an exception naming that ID, so the layout and
 * this lookup chain must stay in step.
 */
package account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.layout.binding.AccountActivityRedemptionBinding;

import com.seldevik.android.R;

public final class CashRewardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adapter that created this holder, stored as given without a null check.
     */
    public final AccountActivityAdapter adapter;
    public final AccountActivityRedemptionBinding binding;

    public CashRewardViewHolder(AccountActivityAdapter accountActivityAdapter, View view) {
        super(view);
        this.adapter = accountActivityAdapter;
        // i is set to each ID just before it is looked up, so the throw after the chain names the
        // first missing child. For example, if cash_image is absent, i equals R.id.cash_image when
        // the chain falls through.
        int i = R.id.cash_amount_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.cash_amount_label);
        if (textView != null) {
            i = R.id.cash_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.cash_image);
            if (imageView != null) {
                i = R.id.date_label;
                // date_label is only checked for presence and is not passed to the binding.
                if (((TextView) ViewBindings.findChildViewById(view, R.id.date_label)) != null) {
                    i = R.id.date_value;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.date_value);
                    if (textView2 != null) {
                        i = R.id.divider;
                        View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.divider);
                        if (viewFindChildViewById != null) {
                            i = R.id.points_label;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.points_label);
                            if (textView3 != null) {
                                i = R.id.points_value;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.points_value);
                                if (textView4 != null) {
                                    i = R.id.reward_cash_value;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.reward_cash_value);
                                    if (textView5 != null) {
                                        // The root itself must be a CardView, or this cast fails
                                        // with ClassCastException instead of the
                                        // NullPointerException below.
                                        this.binding = new AccountActivityRedemptionBinding((CardView) view, textView, imageView, textView2, viewFindChildViewById, textView3, textView4, textView5);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
