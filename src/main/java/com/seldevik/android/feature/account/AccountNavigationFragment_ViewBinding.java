/*
 * Binds the account screen of an AccountNavigationFragment. The constructor stores seventeen views
 * on the fragment: containers, the toolbar, the scroll view, the version and terms text, and the
 * signed-in profile labels. It attaches debounced click listeners to fourteen views, each of which
 * calls a single fragment method. Only the sign-out button is both stored and clickable; the other
 * thirteen clickable rows are held only by this binder. unbind nulls the fragment's fields, then
 * detaches every listener through the binder's references, and may run only once.
 */
package com.seldevik.android.feature.account;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public class AccountNavigationFragment_ViewBinding implements Unbinder {
  private AccountNavigationFragment target;

  /**
   * Same view as target.signOutButton, kept separately because unbind nulls the fragment field
   * before it detaches the listener.
   */
  private View signOutButtonView;

  /**
   * This and the following references exist only in the binder; the fragment has no field for
   * these rows, so unbind can reach them only here.
   */
  private View creditCardView;

  private View purchaseHistoryView;

  private View accountActivityView;

  private View profileView;

  private View addressView;

  private View contactPreferencesView;

  private View feedbackView;

  private View faqView;

  private View termsView;

  private View privacyView;

  private View changePasswordView;

  private View guestAuthenticateView;

  private View benefitsView;

  /**
   * Every lookup below is required. A single missing id, such as an absent profile label, makes
   * the whole constructor throw, and the fragment is left partly bound.
   */
  public AccountNavigationFragment_ViewBinding(final AccountNavigationFragment target,
      View source) {
    this.target = target;

    View view;
    // Stored as a plain View with no cast, so any view type at this id is accepted. The lookup
    // still throws if the id is absent.
    target.guestContainer = Utils.findRequiredView(source, R.id.account_guest_container, "field 'guestContainer'");
    // findRequiredViewAsType combines lookup and cast. It throws if the view is missing or is not
    // an androidx Toolbar.
    target.accountToolbar = Utils.findRequiredViewAsType(source, R.id.account_toolbar, "field 'accountToolbar'", Toolbar.class);
    // The description names both the field and the click handler, so the exception for a missing
    // id reports both.
    view = Utils.findRequiredView(source, R.id.account_navigation_sign_out, "field 'signOutButton' and method 'handleSignOut'");
    target.signOutButton = Utils.castView(view, R.id.account_navigation_sign_out, "field 'signOutButton'", Button.class);
    signOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleSignOut();
      }
    });
    target.versionNumberView = Utils.findRequiredViewAsType(source, R.id.account_version_number, "field 'versionNumberView'", TextView.class);
    // Stored as a ScrollView, so the view at this id must be a ScrollView or a subclass of one.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.account_navigation, "field 'scrollView'", ScrollView.class);
    target.rewardsContainer = Utils.findRequiredView(source, R.id.account_rewards_container, "field 'rewardsContainer'");
    target.profileContainer = Utils.findRequiredView(source, R.id.account_profile_container, "field 'profileContainer'");
    target.changePasswordContainer = Utils.findRequiredView(source, R.id.account_change_password_container, "field 'changePasswordContainer'");
    target.benefitsContainer = Utils.findRequiredView(source, R.id.account_benefits_container, "field 'benefitsContainer'");
    // Lookups search the whole tree under source, so this id only has to appear somewhere inside
    // the fragment's layout.
    target.termsText = Utils.findRequiredViewAsType(source, R.id.sign_up_auth_terms, "field 'termsText'", FontTextView.class);
    // Holds the signed-in profile details whose six value and title labels follow. All of them are
    // required lookups, so they must exist in the layout whatever the sign-in state.
    target.profileInfoContainer = Utils.findRequiredView(source, R.id.account_navigation_signed_in_profile_info_container, "field 'profileInfoContainer'");
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.account_navigation_signed_in_profile_info_name_value_tv, "field 'nameTV'", FontTextView.class);
    target.birthdayTV = Utils.findRequiredViewAsType(source, R.id.account_navigation_signed_in_profile_info_birthday_value_tv, "field 'birthdayTV'", FontTextView.class);
    target.memberStatusTV = Utils.findRequiredViewAsType(source, R.id.account_navigation_signed_in_profile_info_member_status_value_tv, "field 'memberStatusTV'", FontTextView.class);
    target.memberSinceTV = Utils.findRequiredViewAsType(source, R.id.account_navigation_signed_in_profile_info_member_since_value_tv, "field 'memberSinceTV'", FontTextView.class);
    target.addressLabelTV = Utils.findRequiredViewAsType(source, R.id.account_navigation_signed_in_profile_info_address_title_tv, "field 'addressLabelTV'", FontTextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.account_navigation_signed_in_profile_info_address_value_tv, "field 'addressTV'", FontTextView.class);
    // Bound by method only. The view is never cast, so any View type works, and the fragment
    // receives no field for it.
    view = Utils.findRequiredView(source, R.id.account_navigation_credit_card, "method 'launchCreditCard'");
    creditCardView = view;
    // Debounced like every listener here: a quick double tap on this row calls launchCreditCard
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchCreditCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_purchase_history, "method 'launchPurchaseHistory'");
    purchaseHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchPurchaseHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_account_activity, "method 'launchAccountActivity'");
    accountActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchAccountActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_profile, "method 'launchProfile'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_address, "method 'launchAddress'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_contact_preferences, "method 'launchContactPreferences'");
    contactPreferencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchContactPreferences();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_feedback, "method 'launchFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_faq, "method 'launchFaq'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_terms, "method 'launchTerms'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_navigation_privacy, "method 'launchPrivacyPolicy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchPrivacyPolicy();
      }
    });
    // A separate row from changePasswordContainer bound above. Both ids must exist, and only this
    // one reacts to taps.
    view = Utils.findRequiredView(source, R.id.account_change_password, "method 'displayChangePasswordDialog'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.displayChangePasswordDialog();
      }
    });
    // Handler for the guest sign-in view. It is stored only in the binder, while guestContainer
    // above is the fragment's own field.
    view = Utils.findRequiredView(source, R.id.guest_authenticate, "method 'authenticate'");
    guestAuthenticateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authenticate();
      }
    });
    // The benefits text view is clickable, whereas benefitsContainer is only stored; both lookups
    // are required.
    view = Utils.findRequiredView(source, R.id.account_benefits_tv, "method 'loadBenefits'");
    benefitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loadBenefits();
      }
    });
  }

  @Override
  public void unbind() {
    AccountNavigationFragment target = this.target;
    // The check runs before anything is cleared, so a second unbind throws without touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first. The clickable views below are reached through the binder's
    // own copies, which are still set at this point.
    target.guestContainer = null;
    target.accountToolbar = null;
    target.signOutButton = null;
    target.versionNumberView = null;
    target.scrollView = null;
    target.rewardsContainer = null;
    target.profileContainer = null;
    target.changePasswordContainer = null;
    target.benefitsContainer = null;
    target.termsText = null;
    target.profileInfoContainer = null;
    target.nameTV = null;
    target.birthdayTV = null;
    target.memberStatusTV = null;
    target.memberSinceTV = null;
    target.addressLabelTV = null;
    target.addressTV = null;

    // Each anonymous listener captures the final target. Detaching all fourteen means none of
    // these views keeps the fragment reachable after unbind.
    signOutButtonView.setOnClickListener(null);
    signOutButtonView = null;
    creditCardView.setOnClickListener(null);
    creditCardView = null;
    purchaseHistoryView.setOnClickListener(null);
    purchaseHistoryView = null;
    accountActivityView.setOnClickListener(null);
    accountActivityView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    contactPreferencesView.setOnClickListener(null);
    contactPreferencesView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    guestAuthenticateView.setOnClickListener(null);
    guestAuthenticateView = null;
    benefitsView.setOnClickListener(null);
    benefitsView = null;
  }
}
