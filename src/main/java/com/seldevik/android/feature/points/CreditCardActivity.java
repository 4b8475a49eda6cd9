/*
 * Shows the credit card offer screen. inflateBinding inflates a ScrollView layout and checks every
 * required view in a fixed order, including the children of a nested apply header, throwing with
 * the name of the first one missing. onCreate then reads that binding, gives four clickable views
 * a CreditCardClickListener carrying this activity and a distinct code from 0 to 3, and fills the
 * footer with linked disclaimer text.
 */
package com.seldevik.android.feature.points;

import app.layout.binding.CreditCardBinding;
import app.layout.binding.CreditCardApplyHeaderBinding;

import account.activity.CreditCardClickListener;
import account.activity.CreditCardActivityBase;

import androidx.core.util.Pair;

import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import util.FlagUtils;

import com.seldevik.android.R;

public final class CreditCardActivity extends CreditCardActivityBase {

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.credit_card_activity, (ViewGroup) null, false);
        // missingId holds the ID of the root-level view about to be checked, so a null lookup
        // leaves it naming that view for the throw at the end of the method.
        int missingId = R.id.credit_card_10_off;
        // The labeled block separates two failure paths: a missing child of the apply header
        // throws from inside the block with missingChildId, while break rootViews sends a
        // root-level failure found after the header checks past that throw to the final one.
        rootViews: {
            // Several views, like this one, are only checked for presence and never stored in the
            // binding.
            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_10_off)) != null) {
                missingId = R.id.credit_card_10_off_image;
                if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.credit_card_10_off_image)) != null) {
                    missingId = R.id.credit_card_10_off_subtitle;
                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_10_off_subtitle)) != null) {
                        missingId = R.id.credit_card_apply_today;
                        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.credit_card_apply_today);
                        if (button != null) {
                            missingId = R.id.credit_card_apply_today_image;
                            // This view is the root of the nested header layout, so its own
                            // children are looked up relative to it rather than to inflate.
                            View childViewById = ViewBindings.findChildViewById(inflate, R.id.credit_card_apply_today_image);
                            if (childViewById != null) {
                                // missingChildId tracks the header child being checked, as
                                // missingId does for root views; a header with a button but no
                                // subtitle ends with missingChildId equal to R.id.subtitle.
                                int missingChildId = R.id.button;
                                TextView textView = (TextView) ViewBindings.findChildViewById(childViewById, R.id.button);
                                if (textView != null) {
                                    // The header root is cast to LinearLayout only once its button
                                    // has been found.
                                    LinearLayout linearLayout = (LinearLayout) childViewById;
                                    missingChildId = R.id.rewards_benefits_star_header_image;
                                    if (((ImageView) ViewBindings.findChildViewById(childViewById, R.id.rewards_benefits_star_header_image)) != null) {
                                        missingChildId = R.id.subtitle;
                                        if (((TextView) ViewBindings.findChildViewById(childViewById, R.id.subtitle)) != null) {
                                            missingChildId = R.id.title;
                                            if (((TextView) ViewBindings.findChildViewById(childViewById, R.id.title)) != null) {
                                                // The header binding receives the LinearLayout
                                                // twice, as its root and as the clickable container,
                                                // plus the button; the star image, subtitle and
                                                // title only have to exist.
                                                CreditCardApplyHeaderBinding creditCardApplyTodayBinding = new CreditCardApplyHeaderBinding(linearLayout, textView, linearLayout);
                                                // From here the checks return to root-level views,
                                                // so failures update missingId again.
                                                missingId = R.id.credit_card_double_cash;
                                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_double_cash)) != null) {
                                                    missingId = R.id.credit_card_double_cash_image;
                                                    if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.credit_card_double_cash_image)) != null) {
                                                        missingId = R.id.credit_card_double_cash_subtitle;
                                                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_double_cash_subtitle)) != null) {
                                                            missingId = R.id.credit_card_double_the_love;
                                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_double_the_love)) != null) {
                                                                missingId = R.id.credit_card_famously_you;
                                                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_famously_you)) != null) {
                                                                    missingId = R.id.credit_card_footer_application;
                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_footer_application);
                                                                    if (textView2 != null) {
                                                                        missingId = R.id.credit_card_member_perks;
                                                                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_member_perks)) != null) {
                                                                            missingId = R.id.credit_card_member_perks_subtitle;
                                                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_member_perks_subtitle)) != null) {
                                                                                missingId = R.id.credit_card_see_all_benefits;
                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.credit_card_see_all_benefits);
                                                                                if (textView3 != null) {
                                                                                    // The root must be a ScrollView; the binding keeps
                                                                                    // only the apply button, the header binding, the
                                                                                    // footer and the see-all-benefits text, which are
                                                                                    // the views onCreate uses.
                                                                                    return new CreditCardBinding((ScrollView) inflate, button, creditCardApplyTodayBinding, textView2, textView3);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // A view of the root layout is missing, not one of the nested layout
                                                break rootViews;
                                            }
                                        }
                                    }
                                }
                                // Reached only when a header child is missing; the name is
                                // resolved from missingChildId through the header view's
                                // resources.
                                throw new NullPointerException("Missing required view with ID: ".concat(childViewById.getResources().getResourceName(missingChildId)));
                            }
                        }
                    }
                }
            }
        }
        // Reached both when a root-level lookup fails before the header and, through break
        // rootViews, when one fails after it.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(R.string.nav_credit_card);
        CreditCardBinding creditCardBinding = (CreditCardBinding) getBinding();
        // Each clickable view gets its own CreditCardClickListener built with this activity; only
        // the integer code differs between them.
        creditCardBinding.creditCardApplyToday.setOnClickListener(new CreditCardClickListener(this, 0));
        // The header's container and its button are both clickable, with codes 1 and 2.
        CreditCardApplyHeaderBinding creditCardApplyTodayBinding = creditCardBinding.creditCardApplyTodayImage;
        ((LinearLayout) creditCardApplyTodayBinding.container).setOnClickListener(new CreditCardClickListener(this, 1));
        ((TextView) creditCardApplyTodayBinding.button).setOnClickListener(new CreditCardClickListener(this, 2));
        creditCardBinding.creditCardSeeAllBenefits.setOnClickListener(new CreditCardClickListener(this, 3));
        // buildLinkedText returns the disclaimer text together with a MovementMethod; both go on
        // the footer, because spans in a TextView's text respond to taps only when a suitable
        // movement method is set.
        Pair<CharSequence, MovementMethod> pair2 = FlagUtils.buildLinkedText(this, R.string.credit_card_disclaimer);
        CreditCardBinding creditCardBinding2 = (CreditCardBinding) getBinding();
        TextView creditCardFooterApplication = creditCardBinding2.creditCardFooterApplication;
        creditCardFooterApplication.setText((CharSequence) pair2.first);
        creditCardFooterApplication.setMovementMethod((MovementMethod) pair2.second);
    }
}
