/*
 * Shows the credit card screen for an enrolled member. inflateBinding inflates a ScrollView layout
 * and checks its required views in a fixed order, including two children of a nested header,
 * throwing with the name of the first view missing. onCreate sets the toolbar, gives the
 * update-payment button and the register-now text an EnrolledCardClickListener with codes 0 and 1,
 * and fills the footer with linked disclaimer text; handleEvent logs a screen event and opens the
 * credit card URL from getUrlProvider.
 */
package com.seldevik.android.feature.points;

import androidx.core.util.Pair;

import app.layout.binding.EnrolledCreditCardBinding;

import account.activity.EnrolledCardClickListener;
import account.activity.EnrolledCreditCardActivityBase;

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
import app.analytics2.AnalyticsEvent2;

import com.seldevik.android.R;

public final class EnrolledCreditCardActivity extends EnrolledCreditCardActivityBase {

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.enrolled_credit_card_layout, (ViewGroup) null, false);
        // missingId is set to each root-level ID just before its lookup, so a null result leaves
        // it naming that view for the final throw; for example, if the footer is found but
        // get_the_rewards is absent, the message names enrolled_credit_card_get_the_rewards.
        int missingId = R.id.enrolled_credit_card_100_spent;
        // The labeled block gives the header its own failure path: a missing header child throws
        // inside the block with missingChildId, while break rootViews sends root-level failures
        // found after the header to the final throw.
        rootViews: {
            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_100_spent)) != null) {
                missingId = R.id.enrolled_credit_card_convenience;
                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_convenience)) != null) {
                    missingId = R.id.enrolled_credit_card_convenience_divider;
                    // Dividers are looked up as plain Views with no cast, so any view type with
                    // that ID passes.
                    if (ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_convenience_divider) != null) {
                        missingId = R.id.enrolled_credit_card_convenience_image;
                        if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_convenience_image)) != null) {
                            missingId = R.id.enrolled_credit_card_convenience_subtitle;
                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_convenience_subtitle)) != null) {
                                missingId = R.id.enrolled_credit_card_double_cash_image;
                                if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_double_cash_image)) != null) {
                                    missingId = R.id.enrolled_credit_card_earn_towards_cash;
                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_earn_towards_cash)) != null) {
                                        missingId = R.id.enrolled_credit_card_footer;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_footer);
                                        if (textView != null) {
                                            missingId = R.id.enrolled_credit_card_get_the_rewards;
                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_get_the_rewards)) != null) {
                                                missingId = R.id.enrolled_credit_card_get_the_rewards_subtitle;
                                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_get_the_rewards_subtitle)) != null) {
                                                    missingId = R.id.enrolled_credit_card_header_image;
                                                    // This view is the root of the nested header; its
                                                    // children are looked up relative to it, not to
                                                    // inflate.
                                                    View childViewById = ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_header_image);
                                                    if (childViewById != null) {
                                                        // The header is cast to LinearLayout before its
                                                        // children are checked, and the cast result is used
                                                        // only to resolve the name in the header throw.
                                                        LinearLayout linearLayout = (LinearLayout) childViewById;
                                                        // Only the star image and subtitle are required in
                                                        // this header; unlike CreditCardActivity, no title
                                                        // or button is checked and no header binding is
                                                        // built.
                                                        int missingChildId = R.id.rewards_benefits_star_header_image;
                                                        if (((ImageView) ViewBindings.findChildViewById(childViewById, R.id.rewards_benefits_star_header_image)) != null) {
                                                            missingChildId = R.id.subtitle;
                                                            if (((TextView) ViewBindings.findChildViewById(childViewById, R.id.subtitle)) != null) {
                                                                // Once the header passes, the checks continue with
                                                                // root-level views, so missingId again names the
                                                                // failing view.
                                                                missingId = R.id.enrolled_credit_card_register_now;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_register_now);
                                                                if (textView2 != null) {
                                                                    missingId = R.id.enrolled_credit_card_rewards_image;
                                                                    if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_rewards_image)) != null) {
                                                                        missingId = R.id.enrolled_credit_card_update_payment;
                                                                        // Only the footer, the register-now text and this
                                                                        // button are kept; every other view here is just
                                                                        // required to exist.
                                                                        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_update_payment);
                                                                        if (button != null) {
                                                                            missingId = R.id.enrolled_credit_card_update_payment_divider;
                                                                            if (ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_update_payment_divider) != null) {
                                                                                missingId = R.id.enrolled_credit_card_view_reward_cash_divider;
                                                                                if (ViewBindings.findChildViewById(inflate, R.id.enrolled_credit_card_view_reward_cash_divider) != null) {
                                                                                    // Reached only when every lookup succeeds; the root
                                                                                    // must be a ScrollView or the cast fails.
                                                                                    return new EnrolledCreditCardBinding((ScrollView) inflate, textView, textView2, button);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // A view of the root layout is missing, not one of the header layout
                                                                break rootViews;
                                                            }
                                                        }
                                                        // Reached only when a header child is missing; the
                                                        // name comes from missingChildId, for example
                                                        // R.id.subtitle when the star image is present but
                                                        // the subtitle is not.
                                                        throw new NullPointerException("Missing required view with ID: ".concat(linearLayout.getResources().getResourceName(missingChildId)));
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
        // Reached both when a root-level lookup fails before the header and, via break rootViews,
        // when one fails after it.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(R.string.nav_credit_card);
        EnrolledCreditCardBinding enrolledCreditCardBinding = (EnrolledCreditCardBinding) getBinding();
        // Both listeners take this activity and differ only in their code, 0 for update payment
        // and 1 for register now.
        enrolledCreditCardBinding.enrolledCreditCardUpdatePayment.setOnClickListener(new EnrolledCardClickListener(this, 0));
        enrolledCreditCardBinding.enrolledCreditCardRegisterNow.setOnClickListener(new EnrolledCardClickListener(this, 1));
        // buildLinkedText returns the disclaimer text and a MovementMethod, and both are set on
        // the footer, because spans in a TextView's text respond to taps only when a suitable
        // movement method is set.
        Pair<CharSequence, MovementMethod> pair2 = FlagUtils.buildLinkedText(this, R.string.enrolled_credit_card_disclaimer);
        EnrolledCreditCardBinding enrolledCreditCardBinding2 = (EnrolledCreditCardBinding) getBinding();
        TextView enrolledCreditCardFooter = enrolledCreditCardBinding2.enrolledCreditCardFooter;
        enrolledCreditCardFooter.setText((CharSequence) pair2.first);
        enrolledCreditCardFooter.setMovementMethod((MovementMethod) pair2.second);
    }

    /** Register now: the card's page (the issuer's registration goes from there), tracked as the issuer's screen. */
    public final void handleEvent(AnalyticsEvent2 event) {
        // Logs the given event through trackScreen with the same origin extras used for screen
        // views; logging runs before openUrl is called with the credit card URL from
        // getUrlProvider.
        getAnalyticsManager().trackScreen(event, buildOriginExtras());
        openUrl(getUrlProvider().getCreditCardUrl(), false);
    }
}
