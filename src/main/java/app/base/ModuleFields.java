/*
 * Hilt view-model component that serves the map from view-model class name to provider. The
 * constructor gives each SwitchingProvider an index from 0 to 17, all with providerId 1, all
 * sharing one app component. getHiltViewModelMap pairs the providers by position with a class list
 * whose order matches the keys in AppComponent.getHiltInternalFactoryFactory. A view model can be
 * created only when its class name is both a key there and an entry here.
 */
package app.base;

/**
 * Holds the 18 view-model providers (SwitchingProvider providerId 1, indexes 0 to 17).
 */
public final class ModuleFields implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {
    /**
     * Field providerN holds the provider with index N-1; only getHiltViewModelMap reads these
     * fields.
     */
    public SwitchingProvider provider1;
    public SwitchingProvider provider2;
    public SwitchingProvider provider3;
    public SwitchingProvider provider4;
    public SwitchingProvider provider5;
    public SwitchingProvider provider6;
    public SwitchingProvider provider7;
    public SwitchingProvider provider8;
    public SwitchingProvider provider9;
    public SwitchingProvider provider10;
    public SwitchingProvider provider11;
    public SwitchingProvider provider12;
    public SwitchingProvider provider13;
    public SwitchingProvider provider14;
    public SwitchingProvider provider15;
    public SwitchingProvider provider16;
    public SwitchingProvider provider17;
    public SwitchingProvider provider18;

    /**
     * All providers share the one app component passed in, so the view models they create draw on
     * the same application-wide dependencies.
     */
    public ModuleFields(AppComponent2 appComponent) {
        provider1 = new SwitchingProvider(appComponent, 0, 1);
        provider2 = new SwitchingProvider(appComponent, 1, 1);
        provider3 = new SwitchingProvider(appComponent, 2, 1);
        provider4 = new SwitchingProvider(appComponent, 3, 1);
        provider5 = new SwitchingProvider(appComponent, 4, 1);
        provider6 = new SwitchingProvider(appComponent, 5, 1);
        provider7 = new SwitchingProvider(appComponent, 6, 1);
        provider8 = new SwitchingProvider(appComponent, 7, 1);
        provider9 = new SwitchingProvider(appComponent, 8, 1);
        provider10 = new SwitchingProvider(appComponent, 9, 1);
        provider11 = new SwitchingProvider(appComponent, 10, 1);
        provider12 = new SwitchingProvider(appComponent, 11, 1);
        provider13 = new SwitchingProvider(appComponent, 12, 1);
        provider14 = new SwitchingProvider(appComponent, 13, 1);
        provider15 = new SwitchingProvider(appComponent, 14, 1);
        provider16 = new SwitchingProvider(appComponent, 15, 1);
        provider17 = new SwitchingProvider(appComponent, 16, 1);
        provider18 = new SwitchingProvider(appComponent, 17, 1);
    }

    /** The view-model providers by class name, the keys AppComponent.getHiltInternalFactoryFactory allows. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // Position i of this array and of classes form one map entry, so both arrays must keep the
        // same order.
        SwitchingProvider[] providers = {provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18};
        // This list needs at least as many entries as providers, or the loop throws
        // ArrayIndexOutOfBoundsException; a class listed twice keeps only its later provider.
        Class<?>[] classes = {app.user.UserViewModel.class, app.account.address.AddressViewModel.class, app.account.AccountViewModel.class, app.login.LoginViewModel.class, account.ui.ProfileViewModel.class, app.auth2.CreatePasswordViewModel.class, app.auth2.ForgotPasswordViewModel.class, app.signin.GoogleSignInManager.class, app.mystyle.ui.MyStyleViewModel.class, app.rewards.LegacyRewardsViewModel.class, app.listing.viewmodel.DatabaseViewModel.class, app.listing.viewmodel.ListingViewModel.class, app.shop.ShopViewModel.class, app.signin.SignInViewModel.class, signup.SignUpViewModel.class, app.base.AppVersionViewModel.class, app.store.StoreViewModel.class, app.analytics.RewardsViewModel.class};
        // LinkedHashMap keeps insertion order, so iteration follows the same 0 to 17 order.
        java.util.Map map = new java.util.LinkedHashMap();
        // For example, at i = 0 the key is UserViewModel's fully qualified name and the value is
        // provider1.
        for (int i = 0; i < providers.length; i++) map.put(classes[i].getName(), providers[i]);
        // A new map is built on each call, but the providers inside it are the shared fields.
        return map;
    }
}
