/*
 * Builds the view holder for one purchase row of the account-activity list. The constructor
 * resolves twenty-six child IDs of the inflated card one after another, each lookup nested inside
 * the previous success. Only when all are present does it build a PurchaseItemBinding from the
 * root and sixteen of those views; the other ten are checked for presence only. The adapter passed
 * in is stored alongside. If any lookup returns null, the chain falls through to a single throw
 * that names the first missing ID, so changing the layout means changing this chain to match.
 */
package account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.layout.binding.PurchaseItemBinding;

import com.seldevik.android.R;

public final class CreditCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the root and sixteen child views. The labels, divider and guideline that are checked
     * only for presence cannot be reached through it.
     */
    public final PurchaseItemBinding binding;
    /**
     * Adapter that created this holder, stored as given without a null check.
     */
    public final AccountActivityAdapter adapter;

    /**
     * view must be inflated from the purchase layout, because every lookup searches below it; a
     * card from another layout makes the chain throw.
     */
    public CreditCardViewHolder(AccountActivityAdapter accountActivityAdapter, View view) {
        super(view);
        this.adapter = accountActivityAdapter;
        // i is updated to the ID about to be checked before each lookup, and the final throw reads
        // it, so the message names exactly the child that failed. For example, with
        // first_item_image absent, i equals R.id.first_item_image when control leaves the chain.
        int i = R.id.credit_card_label;
        // credit_card_label is kept in the binding, as is date_label below, unlike most labels in
        // this chain.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.credit_card_label);
        if (textView != null) {
            i = R.id.credit_card_value;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.credit_card_value);
            if (textView2 != null) {
                i = R.id.date_label;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.date_label);
                if (textView3 != null) {
                    i = R.id.date_value;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.date_value);
                    if (textView4 != null) {
                        i = R.id.divider;
                        // divider is checked for presence only and is not cast, so a view of any
                        // type passes.
                        if (ViewBindings.findChildViewById(view, R.id.divider) != null) {
                            i = R.id.first_item_color_label;
                            // The cast applies to a found view, so a non-TextView with this ID
                            // fails with ClassCastException even though the result is then
                            // discarded.
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.first_item_color_label)) != null) {
                                i = R.id.first_item_color_value;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.first_item_color_value);
                                if (textView5 != null) {
                                    i = R.id.first_item_image;
                                    // first_item_image must be an ImageView. It goes to the
                                    // binding as the seventh argument, counting the root.
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.first_item_image);
                                    if (imageView != null) {
                                        i = R.id.first_item_price_label;
                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.first_item_price_label)) != null) {
                                            i = R.id.first_item_price_value;
                                            // Each first_item value view is stored while its
                                            // paired label is only checked; price, size, style and
                                            // width all follow that pattern.
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.first_item_price_value);
                                            if (textView6 != null) {
                                                i = R.id.first_item_size_label;
                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.first_item_size_label)) != null) {
                                                    i = R.id.first_item_size_value;
                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.first_item_size_value);
                                                    if (textView7 != null) {
                                                        i = R.id.first_item_style_label;
                                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.first_item_style_label)) != null) {
                                                            i = R.id.first_item_style_value;
                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.first_item_style_value);
                                                            if (textView8 != null) {
                                                                i = R.id.first_item_title;
                                                                // Like first_item_image, first_item_title has no
                                                                // paired label lookup and is stored directly.
                                                                TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.first_item_title);
                                                                if (textView9 != null) {
                                                                    i = R.id.first_item_width_label;
                                                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.first_item_width_label)) != null) {
                                                                        i = R.id.first_item_width_value;
                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.first_item_width_value);
                                                                        if (textView10 != null) {
                                                                            i = R.id.guideline;
                                                                            // guideline, like divider, is verified but neither
                                                                            // cast nor stored.
                                                                            if (ViewBindings.findChildViewById(view, R.id.guideline) != null) {
                                                                                i = R.id.hundred_points_label;
                                                                                // hundred_points_label has no paired value view. Its
                                                                                // lookup only confirms that the layout contains it.
                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.hundred_points_label)) != null) {
                                                                                    i = R.id.img_plcc;
                                                                                    // img_plcc is the second ImageView in the chain and
                                                                                    // is stored.
                                                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.img_plcc);
                                                                                    if (imageView2 != null) {
                                                                                        i = R.id.number_label;
                                                                                        if (((TextView) ViewBindings.findChildViewById(view, R.id.number_label)) != null) {
                                                                                            i = R.id.number_value;
                                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.number_value);
                                                                                            // number_value is stored, while number_label just
                                                                                            // before it is not.
                                                                                            if (textView11 != null) {
                                                                                                i = R.id.points_earned_label;
                                                                                                if (((TextView) ViewBindings.findChildViewById(view, R.id.points_earned_label)) != null) {
                                                                                                    i = R.id.points_earned_value;
                                                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.points_earned_value);
                                                                                                    if (textView12 != null) {
                                                                                                        i = R.id.total_label;
                                                                                                        // total_label is stored; it is the third label kept
                                                                                                        // in the binding, after credit_card_label and
                                                                                                        // date_label.
                                                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.total_label);
                                                                                                        if (textView13 != null) {
                                                                                                            i = R.id.total_value;
                                                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.total_value);
                                                                                                            if (textView14 != null) {
                                                                                                                // The argument order follows the lookup order,
                                                                                                                // skipping the presence-only views. The binding's
                                                                                                                // constructor must keep that same order: most
                                                                                                                // arguments share the TextView type, so a swap would
                                                                                                                // still compile and bind the wrong views.
                                                                                                                this.binding = new PurchaseItemBinding((CardView) view, textView, textView2, textView3, textView4, textView5, imageView, textView6, textView7, textView8, textView9, textView10, imageView2, textView11, textView12, textView13, textView14);
                                                                                                                // Returning here skips the throw, which is reached
                                                                                                                // only when some lookup in the chain returned null.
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
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed ID into its package:type/entry name for the message.
        // Callers see a NullPointerException for a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
