package account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.layout.binding.AccountActivityMiscellaneousBinding;

import com.seldevik.android.R;

/**
 * Binds the reward card by looking up each required child view in a fixed order.
 */
public final class RewardViewHolder extends RecyclerView.ViewHolder {
    public final AccountActivityMiscellaneousBinding binding;
    public final AccountActivityAdapter adapter;

    public RewardViewHolder(AccountActivityAdapter accountActivityAdapter, View view) {
        super(view);
        this.adapter = accountActivityAdapter;
        // i always holds the ID being checked, so the exception names the first view that was not
        // found.
        int i = R.id.cash_amount_label;
        // The labels, points subtitle and divider are only checked for presence; they are not kept
        // in the binding.
        if (((TextView) ViewBindings.findChildViewById(view, R.id.cash_amount_label)) != null) {
            i = R.id.date_label;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.date_label)) != null) {
                i = R.id.date_value;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.date_value);
                if (textView != null) {
                    i = R.id.divider;
                    if (ViewBindings.findChildViewById(view, R.id.divider) != null) {
                        i = R.id.points_earned_subtitle;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.points_earned_subtitle)) != null) {
                            i = R.id.points_earned_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.points_earned_title);
                            if (textView2 != null) {
                                i = R.id.points_label;
                                if (((TextView) ViewBindings.findChildViewById(view, R.id.points_label)) != null) {
                                    i = R.id.points_value;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.points_value);
                                    if (textView3 != null) {
                                        i = R.id.reward_value;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.reward_value);
                                        if (textView4 != null) {
                                            // The root view must be a CardView or this cast throws
                                            // ClassCastException.
                                            this.binding = new AccountActivityMiscellaneousBinding((CardView) view, textView, textView2, textView3, textView4);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing; the lookup stops at the first
        // missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
