package com.seldevik.android.feature.points;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

/**
 * Looks up the credit card screen's views in a root view and stores them on the activity. It
 * attaches debouncing click listeners to the apply image, the benefits text and the apply button.
 * unbind reverses this: it nulls the activity's view fields, detaches the three listeners, and
 * throws if it runs a second time. Binding happens on the UI thread before any handler can fire.
 */
public final class CreditCardActivity_ViewBinding implements Unbinder {
  public CreditCardActivity activity;

  public View applyTodayImageView;

  public View seeAllBenefitsView;

  public View applyTodayButtonView;

  @UiThread
  public CreditCardActivity_ViewBinding(CreditCardActivity activity, View view) {
    this.activity = activity;

    // Each clickable view is found once as a plain View and then cast for the field. A missing id
    // or a view of another type throws, with the quoted text naming the field and handler.
    View imageView = Utils.findRequiredView(view, R.id.credit_card_apply_today_image, "field 'applyTodayImage' and method 'tapApplyTodayImage'");
    activity.applyTodayImage = Utils.castView(imageView, R.id.credit_card_apply_today_image, "field 'applyTodayImage'", ImageView.class);
    applyTodayImageView = imageView;
    imageView.setOnClickListener(new ApplyTodayImageListener(activity));
    View benefitsView = Utils.findRequiredView(view, R.id.credit_card_see_all_benefits, "field 'seeAllBenefitsTV' and method 'launchBenefits'");
    activity.seeAllBenefitsTV = Utils.castView(benefitsView, R.id.credit_card_see_all_benefits, "field 'seeAllBenefitsTV'", TextView.class);
    seeAllBenefitsView = benefitsView;
    benefitsView.setOnClickListener(new SeeAllBenefitsListener(activity));
    View buttonView = Utils.findRequiredView(view, R.id.credit_card_apply_today, "field 'applyTodayButton' and method 'tapApplyTodayButton'");
    activity.applyTodayButton = Utils.castView(buttonView, R.id.credit_card_apply_today, "field 'applyTodayButton'", Button.class);
    applyTodayButtonView = buttonView;
    buttonView.setOnClickListener(new ApplyTodayButtonListener(activity));
    // These two text views take no clicks, so only the activity fields are set and nothing is kept
    // here for unbind.
    activity.offersDisclaimer = Utils.findRequiredViewAsType(view, R.id.credit_card_footer_application, "field 'offersDisclaimer'", TextView.class);
    activity.famouslyYouTV = Utils.findRequiredViewAsType(view, R.id.credit_card_famously_you, "field 'famouslyYouTV'", TextView.class);
  }

  @Override
  public final void unbind() {
    CreditCardActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.applyTodayImage = null;
    activity.seeAllBenefitsTV = null;
    activity.applyTodayButton = null;
    activity.offersDisclaimer = null;
    activity.famouslyYouTV = null;

    // Only the three views that got listeners are held here. Clearing their listeners drops the
    // listeners' references to the activity.
    applyTodayImageView.setOnClickListener(null);
    applyTodayImageView = null;
    seeAllBenefitsView.setOnClickListener(null);
    seeAllBenefitsView = null;
    applyTodayButtonView.setOnClickListener(null);
    applyTodayButtonView = null;
  }
}
