package app.base;

import account.ui.AccountSettingsInjector;
import account.ui.AccountDetailsInjector;
import account.ui.AccountEditInjector;

import app.collect.ImmutableMapping;

import app.rewards2.Marker;
import app.rewards2.RewardsHistoryInjector;

/**
 * Activity-level component; it keeps the application component and the retained component it was
 * created from.
 */
public final class AppComponent implements StoreDetailsViewModel, app.rewards3.RewardsInjector, app.profile.ProfileInjector, app.auth2.LoginInjector, app.auth2.RegistrationInjector, app.auth2.PasswordInjector, app.signin.SignInInjector, signup.SignUpInjector, account.ui.AccountInjector, account.ui.AccountHomeInjector, AccountSettingsInjector, AccountDetailsInjector, AccountEditInjector, app.account.address.AddressInjector, app.orders.OrdersInjector, app.offers.OffersInjector, app.offers.OfferDetailsInjector, app.cart.CartInjector, app.coupon.CouponInjector, app.coupon.CouponDetailsInjector, app.notifications.NotificationsInjector, app.inbox.InboxInjector, Marker, RewardsHistoryInjector, account.activity.HistoryInjector, account.activity.DetailsInjector, account.activity.SummaryInjector, app.shop.ShopInjector, app.purchases.PurchasesInjector, app.purchases.ReceiptInjector, app.viewmodel.ActivityEntryPoint, app.hilt.FragmentBuilderEntryPoint, app.hilt.ViewBuilderEntryPoint, app.component.GeneratedComponent {
    public final AppComponent2 appComponent;
    public final ComponentImpl subComponent;
    public final AppComponent self = this;

    public AppComponent(AppComponent2 appComponent2, ComponentImpl componentImpl) {
        appComponent = appComponent2;
        subComponent = componentImpl;
    }

    public final app.viewmodel.ViewModelFactoryInputs createRegistry() {
        // Keep 18 in step with the number of put calls below; a negative size would be rejected
        // here.
        app.collect.CollectionChecks.checkNonnegative(18, "expectedSize");
        app.maps.MapBuilder builder = new app.maps.MapBuilder(18);
        Boolean bool = Boolean.TRUE;
        // Class names of the view models available to this activity (SwitchingProvider's view-model
        // indexes 0 to 17, in that order).
        builder.put(app.user.UserViewModel.class.getName(), bool);
        builder.put(app.account.address.AddressViewModel.class.getName(), bool);
        builder.put(app.account.AccountViewModel.class.getName(), bool);
        builder.put(app.login.LoginViewModel.class.getName(), bool);
        builder.put(account.ui.ProfileViewModel.class.getName(), bool);
        builder.put(app.auth2.CreatePasswordViewModel.class.getName(), bool);
        builder.put(app.auth2.ForgotPasswordViewModel.class.getName(), bool);
        builder.put(app.signin.GoogleSignInManager.class.getName(), bool);
        builder.put(app.mystyle.ui.MyStyleViewModel.class.getName(), bool);
        builder.put(app.rewards.LegacyRewardsViewModel.class.getName(), bool);
        builder.put(app.listing.viewmodel.DatabaseViewModel.class.getName(), bool);
        builder.put(app.listing.viewmodel.ListingViewModel.class.getName(), bool);
        builder.put(app.shop.ShopViewModel.class.getName(), bool);
        builder.put(app.signin.SignInViewModel.class.getName(), bool);
        builder.put(signup.SignUpViewModel.class.getName(), bool);
        builder.put(app.base.AppVersionViewModel.class.getName(), bool);
        builder.put(app.store.StoreViewModel.class.getName(), bool);
        builder.put(app.analytics.RewardsViewModel.class.getName(), bool);
        // The map is fixed from this point on; adding a view model means adding a put call above
        // and raising the size.
        ImmutableMapping keys = builder.build();
        app.provider.ViewModelKeys viewModelKeys = new app.provider.ViewModelKeys(keys);
        ComponentImpl componentImpl = subComponent;
        AppComponent2 appComponent2 = appComponent;
        // The factory inputs pair the allowed view-model keys with a wrapper over both parent
        // components.
        app.analytics.AnalyticsWrapper analyticsWrapper = new app.analytics.AnalyticsWrapper(appComponent2, componentImpl);
        return new app.viewmodel.ViewModelFactoryInputs(viewModelKeys, analyticsWrapper);
    }
}
