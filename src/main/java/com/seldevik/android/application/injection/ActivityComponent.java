/*
 * Lists every class that the middle-era injector can fill: activities, fragments, one dialog and
 * one view model. Each method takes a single concrete type, and Java picks the overload from the
 * static type of the argument, so a class calling component.inject(this) gets the method that
 * names its own class. A class with no method of its own here does not compile with that call, and
 * a call through a supertype reaches no method listed, so each new screen that needs injection
 * needs its own method.
 */
package com.seldevik.android.application.injection;

import com.seldevik.android.feature.authentication.CognitoSignInActivity;
import com.seldevik.android.feature.authentication.CognitoSignUpActivity;
import com.seldevik.android.feature.authentication.ConfirmEmailActivity;
import com.seldevik.android.feature.authentication.ResetPasswordActivity;
import com.seldevik.android.feature.authentication.VerifyResetPasswordActivity;
import com.seldevik.android.feature.account.ContactPreferencesActivity;
import com.seldevik.android.feature.certificates.CreateCertificateDialog;
import com.seldevik.android.feature.dashboard.WooHooActivity;
import com.seldevik.android.feature.authentication.SearchEmailActivity;
import com.seldevik.android.feature.authentication.SearchRewardsActivity;
import com.seldevik.android.feature.authentication.AuthenticatePasswordActivity;
import com.seldevik.android.feature.authentication.AccountLockedActivity;
import com.seldevik.android.feature.authentication.MultipleEmailsFoundActivity;
import com.seldevik.android.feature.authentication.VerifyEmailActivity;
import com.seldevik.android.feature.authentication.SignInTransitionActivity;
import com.seldevik.android.feature.authentication.RegisterEmailActivity;
import com.seldevik.android.feature.authentication.CreateAccountActivity;
import com.seldevik.android.feature.authentication.CreatePasswordActivity;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksActivity;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksStarActivity;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksSuperStarActivity;

/**
 * Fills the injected fields of the middle-era screens (the era's Dagger 2 activity component;
 * {@link MiddleComponent} does it by hand from the app's objects). The screens call
 * {@code component.inject(this)} from their base's inject hook.
 */
public interface ActivityComponent {
    /**
     * Each overload fills only the fields its own class declares, so a screen's fields are set
     * only when its exact type is listed.
     */
    void inject(WooHooActivity activity);

    void inject(RewardsPerksActivity activity);

    void inject(RewardsPerksStarActivity activity);

    void inject(RewardsPerksSuperStarActivity activity);

    void inject(CognitoSignInActivity activity);

    void inject(CognitoSignUpActivity activity);

    void inject(ConfirmEmailActivity activity);

    void inject(ResetPasswordActivity activity);

    void inject(VerifyResetPasswordActivity activity);

    void inject(SearchEmailActivity activity);

    void inject(SearchRewardsActivity activity);

    void inject(AuthenticatePasswordActivity activity);

    void inject(AccountLockedActivity activity);

    void inject(MultipleEmailsFoundActivity activity);

    void inject(VerifyEmailActivity activity);

    void inject(SignInTransitionActivity activity);

    void inject(RegisterEmailActivity activity);

    void inject(CreateAccountActivity activity);

    void inject(CreatePasswordActivity activity);

    /**
     * A dialog, not an activity, so it has to reach the component through its host's application
     * context before it can pass itself here.
     */
    void inject(CreateCertificateDialog dialog);

    void inject(ContactPreferencesActivity activity);

    /**
     * Fragments are listed by full name because their packages are not imported; the overload is
     * still picked from the fragment's own class.
     */
    void inject(com.seldevik.android.feature.dashboard.GuestRewardsDashboardFragment fragment);

    void inject(com.seldevik.android.feature.store.StoreLocatorFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.AccountDashboardFragment fragment);

    void inject(com.seldevik.android.feature.mywallet.TotalCashFragment fragment);

    void inject(com.seldevik.android.feature.mywallet.AdditionalOffersFragment fragment);

    /**
     * A view model is injected through this component too, so its dependencies come from the same
     * objects the screens receive.
     */
    void inject(com.seldevik.android.contentprovider.CashViewModel viewModel);

    void inject(com.seldevik.android.feature.dashboard.CertificatesDashboardFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.StoreDashboardFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.AppDealDashboardFragment fragment);

    /**
     * The shop checkout screens join the same injector as the sign-in and dashboard screens.
     */
    void inject(com.seldevik.android.feature.shop.ShopReviewOrderActivity activity);

    void inject(com.seldevik.android.feature.shop.ShopPickUpActivity activity);

    void inject(com.seldevik.android.feature.dashboard.ActiveRewardsDashboardFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.RewardsDashboardFragment fragment);

    /**
     * Map and details screens of the store feature are listed separately from
     * StoreLocatorFragment, so each needs its own inject call.
     */
    void inject(com.seldevik.android.feature.store.SetYourStoreMap fragment);

    void inject(com.seldevik.android.feature.store.StoreDetailsFragment fragment);
}
