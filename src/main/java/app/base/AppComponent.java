/*
 * Activity-level Hilt component that tells the view-model factory which view-model classes it may
 * create. getHiltInternalFactoryFactory rebuilds the set of 18 class-name keys on every call. It
 * pairs that set with a new AnalyticsWrapper made from the app component and subcomponent held in
 * the final fields. ScopedComponent forwards fragment requests here, so fragments get the same
 * keys as their activity.
 */
package app.base;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public final class AppComponent implements DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent {
    /**
     * Application-wide component; it is handed on to each AnalyticsWrapper this class creates.
     */
    public final AppComponent2 appComponent;
    /**
     * Subcomponent; it is also passed to each AnalyticsWrapper.
     */
    public final ComponentImpl subComponent;
    public final AppComponent self = this;

    public AppComponent(AppComponent2 appComponent2, ComponentImpl componentImpl) {
        appComponent = appComponent2;
        subComponent = componentImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The expected size of 18 matches the 18 puts below, so the builder never has to grow.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(18);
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
        // Guava's build() throws IllegalArgumentException if the same class name was put twice, so
        // each view model must appear once.
        ImmutableMap<String, Boolean> keys = builder.build();
        // Only the key set is used; the Boolean values, all TRUE, serve just to build it.
        java.util.Set<String> viewModelKeys = keys.keySet();
        ComponentImpl componentImpl = subComponent;
        AppComponent2 appComponent2 = appComponent;
        // A new wrapper is created on every call, bound to the same two components.
        app.analytics.AnalyticsWrapper analyticsWrapper = new app.analytics.AnalyticsWrapper(appComponent2, componentImpl);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, analyticsWrapper);
    }
}
