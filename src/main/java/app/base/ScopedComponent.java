package app.base;

import account.ui.ProfileFragmentInjector;
import account.ui.AccountDetailsFragmentInjector;
import account.ui.AccountEditFragmentInjector;

import app.rewards2.RewardsTierInjector;

import app.shop.ShopFragmentInjector;

/**
 * Fragment-level component that keeps the application component and its parent activity component.
 */
public final class ScopedComponent implements app.rewards3.RewardsFragmentInjector, app.signin.SignInFragmentInjector, app.rewards.RewardsOverviewInjector, app.rewards.RewardsDetailInjector, account.ui.AccountFragmentInjector, account.ui.AccountSettingsFragmentInjector, ProfileFragmentInjector, AccountDetailsFragmentInjector, AccountEditFragmentInjector, app.mystyle.ui.MyStyleFragmentInjector, app.rewards.dashboard.DashboardFragmentInjector, app.rewards.dashboard.DashboardHeaderInjector, app.rewards.dashboard.DashboardOffersInjector, app.rewards.dashboard.DashboardStatusInjector, app.inbox.InboxFragmentInjector, app.rewards2.RewardsListInjector, app.rewards2.RewardsCardInjector, app.rewards2.RewardsBalanceInjector, app.rewards2.RewardsActivityFeedInjector, RewardsTierInjector, ShopFragmentInjector, app.store.StoreListInjector, app.store.StoreMapInjector, app.viewmodel.FragmentEntryPoint, app.component.GeneratedComponent {
    public final AppComponent2 appComponent;
    public final AppComponent parentComponent;

    public ScopedComponent(AppComponent2 appComponent2, ComponentImpl componentImpl, AppComponent activityComponent) {
        appComponent = appComponent2;
        // The retained component argument is not kept; only the application and activity
        // components are stored.
        parentComponent = activityComponent;
    }
}
