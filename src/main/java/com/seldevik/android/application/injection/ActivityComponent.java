package com.seldevik.android.application.injection;

import com.seldevik.android.feature.account.ContactPreferencesActivity;
import com.seldevik.android.feature.certificates.CreateCertificateDialog;
import com.seldevik.android.feature.dashboard.WooHooActivity;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksActivity;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksStarActivity;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsPerksSuperStarActivity;

/**
 * Fills the injected fields of the middle-era screens (the era's Dagger 2 activity component;
 * {@link MiddleComponent} does it by hand from the app's objects). The screens call
 * {@code component.inject(this)} from their base's inject hook.
 */
public interface ActivityComponent {
    void inject(WooHooActivity activity);

    void inject(RewardsPerksActivity activity);

    void inject(RewardsPerksStarActivity activity);

    void inject(RewardsPerksSuperStarActivity activity);

    void inject(CreateCertificateDialog dialog);

    void inject(ContactPreferencesActivity activity);
    void inject(com.seldevik.android.feature.store.StoreLocatorFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.AccountDashboardFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.CertificatesDashboardFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.StoreDashboardFragment fragment);

    void inject(com.seldevik.android.feature.dashboard.AppDealDashboardFragment fragment);
}
