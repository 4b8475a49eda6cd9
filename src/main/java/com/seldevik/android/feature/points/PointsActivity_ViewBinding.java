package com.seldevik.android.feature.points;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

/**
 * Looks up the points screen's views in a root view and stores them on a PointsActivity. It wires
 * the learn-more button to launchLearnMore through a debouncing listener. Most fields are plain
 * lookups; only the learn-more button gets a handler, so it is the one view this object keeps.
 * unbind clears every field it set and the button's listener, and throws if called again once the
 * activity reference is gone.
 */
public class PointsActivity_ViewBinding implements Unbinder {
  public PointsActivity activity;

  public View learnMoreButtonView;

  @UiThread
  public PointsActivity_ViewBinding(PointsActivity activity, View view) {
    this.activity = activity;

    activity.scrollView = Utils.findRequiredViewAsType(view, R.id.your_benefits_scroll_view, "field 'scrollView'", ScrollView.class);
    activity.memberStatusValue = Utils.findRequiredViewAsType(view, R.id.points_member_status_value, "field 'memberStatusValue'", TextView.class);
    activity.memberSinceValue = Utils.findRequiredViewAsType(view, R.id.points_member_since_value, "field 'memberSinceValue'", TextView.class);
    activity.membershipInfoStepUpTV = Utils.findRequiredViewAsType(view, R.id.membership_info_step_up, "field 'membershipInfoStepUpTV'", TextView.class);
    activity.membershipInfoPointsToGoTV = Utils.findRequiredViewAsType(view, R.id.membership_info_points_to_go, "field 'membershipInfoPointsToGoTV'", TextView.class);
    activity.pointsStatusBarValue = Utils.findRequiredViewAsType(view, R.id.points_member_status_bar_value, "field 'pointsStatusBarValue'", TextView.class);
    // ProgressBar here is this package's own drawing view, not the platform widget, so the view at
    // this id must be that class or the cast check throws.
    activity.progressBar = Utils.findRequiredViewAsType(view, R.id.points_member_status_bar, "field 'progressBar'", ProgressBar.class);
    View learnMoreView = Utils.findRequiredView(view, R.id.plcc_benefits_learn_more_button, "field 'learnMoreButton' and method 'launchLearnMore'");
    // The same View is cast to Button for the activity field and kept untyped here so unbind can
    // remove its listener.
    activity.learnMoreButton = Utils.castView(learnMoreView, R.id.plcc_benefits_learn_more_button, "field 'learnMoreButton'", Button.class);
    learnMoreButtonView = learnMoreView;
    learnMoreView.setOnClickListener(new LearnMoreListener(activity));
    activity.creditCardMemberTV = Utils.findRequiredViewAsType(view, R.id.membership_info_credit_card_member, "field 'creditCardMemberTV'", TextView.class);
    // The divider is stored as a plain View, so no type check runs for it.
    activity.starSuperstarDivider = Utils.findRequiredView(view, R.id.star_superstar_divider, "field 'starSuperstarDivider'");
    activity.offersDisclaimer = Utils.findRequiredViewAsType(view, R.id.plcc_benefits_offers_disclaimer, "field 'offersDisclaimer'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    PointsActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.scrollView = null;
    activity.memberStatusValue = null;
    activity.memberSinceValue = null;
    activity.membershipInfoStepUpTV = null;
    activity.membershipInfoPointsToGoTV = null;
    activity.pointsStatusBarValue = null;
    activity.progressBar = null;
    activity.learnMoreButton = null;
    activity.creditCardMemberTV = null;
    activity.starSuperstarDivider = null;
    activity.offersDisclaimer = null;

    // Detaching the listener removes the button's link to the activity through LearnMoreListener.
    learnMoreButtonView.setOnClickListener(null);
    learnMoreButtonView = null;
  }
}
