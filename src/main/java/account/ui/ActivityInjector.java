/*
 * Fills the dependency fields of thirty activity classes from the app's generated component once
 * each activity's context becomes available. The inject bases register one instance in their
 * constructors, passing the activity and a fixed index, and the listener then runs during the
 * activity's super.onCreate. The index picks a switch branch that casts the activity to its
 * concrete class and returns at once if the activity's injected flag is already set. Otherwise the
 * branch sets the flag, reads the AppComponent2 behind the activity's generated component, and
 * assigns six fields that every branch shares, plus any fields that class alone needs.
 */
package account.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.analytics2.AnalyticsTracker;
import app.auth.SessionManager;
import app.auth.UserPreferencesManager;
import app.base.AppComponent;
import app.base.AppComponent2;
import app.base.SharedPreferencesManager;
import app.base.BaseActivity;
import app.base.PermissionRepository;
import app.dialog.ProgressDialogFactory;
import app.inbox.CloudPagesManager;
import app.marketing.DeepLinkRouter;
import app.marketing.MarketingPreferencesHolder;

import app.remoteconfig.RemoteConfigManager;
import app.config.UrlProvider;

import com.seldevik.android.application.MainActivity;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.auth.confirm.ConfirmEmailActivity;
import com.seldevik.android.auth.password.CreatePasswordActivity;
import com.seldevik.android.auth.password.ForgotPasswordActivity;
import com.seldevik.android.auth.password.ForgotPasswordSentActivity;
import com.seldevik.android.auth.signin.SignInActivity;
import com.seldevik.android.auth.signup.SignUpActivity;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.feature.account.ChangePasswordActivity;
import com.seldevik.android.feature.account.ContactInformationActivity;
import com.seldevik.android.feature.account.EditMyStyleActivity;
import com.seldevik.android.feature.account.NotificationsPreferencesActivity;
import com.seldevik.android.feature.account.ProfileActivity;
import com.seldevik.android.feature.account.address.EditAddressActivity;
import com.seldevik.android.feature.authentication.AuthTransitionActivity;
import com.seldevik.android.feature.certificates.CertificateActivity;
import com.seldevik.android.feature.certificates.CertificateDisclaimerActivity;
import com.seldevik.android.feature.common.WebViewActivity;
import com.seldevik.android.feature.coupon.CouponActivity;
import com.seldevik.android.feature.coupon.CouponDisclaimerActivity;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsCardActivity;
import com.seldevik.android.feature.messages.MarketingMessageActivity;
import com.seldevik.android.feature.mywallet.SavingsOfferActivity;
import com.seldevik.android.feature.mywallet.SavingsOfferDetailsActivity;
import com.seldevik.android.feature.points.CreditCardActivity;
import com.seldevik.android.feature.points.EnrolledCreditCardActivity;
import com.seldevik.android.feature.points.RewardsActivityActivity;
import com.seldevik.android.feature.shop.BarcodeScannerActivity;
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity;
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity;

import retrofit2.Retrofit;

// Injects the dependencies of the activity selected by index once its context is available.
public final class ActivityInjector implements OnContextAvailableListener {
    /**
     * Selects the switch branch and so the concrete activity class. Values 0 through 28 each name
     * one class, and any other value, such as 29 or -1, reaches the default branch for
     * SignUpActivity. Nothing checks the value, so it has to agree with the runtime class of
     * component.
     */
    public final int index;
    /**
     * The activity whose fields get filled. It is typed as BaseActivity and narrowed by a cast in
     * the branch the index picks. If its runtime class differs from the one that branch names, the
     * cast throws ClassCastException before the injected flag or any field is touched.
     */
    public final BaseActivity component;

    /**
     * Stores the pair without validating it, and reads no member of component until
     * onContextAvailable. The inject bases call this from inside their own constructors, passing
     * this with index 0 (ChangePasswordInjectBase) or 1 (ContactInformationInjectBase), so the
     * activity is still being constructed when the reference is kept.
     */
    public ActivityInjector(BaseActivity component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * Every dependency comes from the activity's generated component, reached through component
     * rather than through the Context argument. Calling this again for an activity whose injected
     * flag is already true changes no field.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // Each case returns right after its block, so no case falls through into the next and
        // nothing runs after the switch. Example: index 5 casts to EditAddressActivity and fills
        // its six shared fields. Index 29 is not listed, so it lands in default and is treated as
        // SignUpActivity.
        switch (this.index) {
            case 0:
                // The cast comes before the guard, so a mismatched index throws here even for an
                // activity that was already injected.
                ChangePasswordActivity activity = (ChangePasswordActivity) this.component;
                // The flag lives on the activity, so the guard works per instance. A second call
                // for the same activity returns without reading any provider, while a new activity
                // instance starts with the flag false and is filled again.
                if (!activity.injected) {
                    // The flag is set before the first provider is read. If a provider throws
                    // partway through, a later call still skips this block, and the fields
                    // assigned up to that point keep their values.
                    activity.injected = true;
                    // For the inject bases shown, generatedComponent() goes through
                    // getComponentManager(), which builds the component manager on first use, so
                    // this call is where that happens. The result is cast to AppComponent, and its
                    // appComponent field holds every provider the following lines read.
                    AppComponent2 appComponent2 = ((AppComponent) activity.generatedComponent()).appComponent;
                    // The six assignments from here through userPreferencesManager appear in the
                    // same order in every branch, and a branch's extra fields always come after
                    // them. Each cast narrows a provider's result to the field type and throws
                    // ClassCastException if the binding yields another type.
                    activity.analyticsManager = (AnalyticsTracker) appComponent2.analyticsTrackerProvider.get();
                    // Unlike its neighbours, progressDialogBuilder is not taken from a provider.
                    // ProgressDialogFactory.create is called with the component's
                    // applicationModule, once each time a branch runs its block.
                    activity.progressDialogBuilder = ProgressDialogFactory.create(appComponent2.applicationModule);
                    activity.observableDatabase = (ObservableDatabase) appComponent2.observableDatabaseProvider.get();
                    activity.urlProvider = (UrlProvider) appComponent2.urlProviderProvider.get();
                    activity.permissionManager = (PermissionRepository) appComponent2.permissionManagerProvider.get();
                    // userPreferencesManager closes the shared block. In branches without extras
                    // the guarded block ends here.
                    activity.userPreferencesManager = (UserPreferencesManager) appComponent2.userPreferencesManagerProvider.get();
                }
                return;
            case 1:
                // Index 1 is the value ContactInformationInjectBase passes. This branch assigns
                // the same six fields as index 0, in the same order, with no extras.
                ContactInformationActivity activity2 = (ContactInformationActivity) this.component;
                if (!activity2.injected) {
                    activity2.injected = true;
                    AppComponent2 appComponent22 = ((AppComponent) activity2.generatedComponent()).appComponent;
                    activity2.analyticsManager = (AnalyticsTracker) appComponent22.analyticsTrackerProvider.get();
                    activity2.progressDialogBuilder = ProgressDialogFactory.create(appComponent22.applicationModule);
                    activity2.observableDatabase = (ObservableDatabase) appComponent22.observableDatabaseProvider.get();
                    activity2.urlProvider = (UrlProvider) appComponent22.urlProviderProvider.get();
                    activity2.permissionManager = (PermissionRepository) appComponent22.permissionManagerProvider.get();
                    activity2.userPreferencesManager = (UserPreferencesManager) appComponent22.userPreferencesManagerProvider.get();
                }
                return;
            case 2:
                // EditMyStyleActivity at index 2 takes only the shared six. Like every branch, it
                // reads the component from the activity being injected, not from one stored in
                // this listener.
                EditMyStyleActivity editMyStyleActivity = (EditMyStyleActivity) this.component;
                if (!editMyStyleActivity.injected) {
                    editMyStyleActivity.injected = true;
                    AppComponent2 appComponent23 = ((AppComponent) editMyStyleActivity.generatedComponent()).appComponent;
                    editMyStyleActivity.analyticsManager = (AnalyticsTracker) appComponent23.analyticsTrackerProvider.get();
                    editMyStyleActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent23.applicationModule);
                    editMyStyleActivity.observableDatabase = (ObservableDatabase) appComponent23.observableDatabaseProvider.get();
                    editMyStyleActivity.urlProvider = (UrlProvider) appComponent23.urlProviderProvider.get();
                    editMyStyleActivity.permissionManager = (PermissionRepository) appComponent23.permissionManagerProvider.get();
                    editMyStyleActivity.userPreferencesManager = (UserPreferencesManager) appComponent23.userPreferencesManagerProvider.get();
                }
                return;
            case 3:
                // NotificationsPreferencesActivity at index 3 is one of only two branches, the
                // other being index 22, that read marketingPreferencesHolderProvider.
                NotificationsPreferencesActivity notificationsPreferencesActivity = (NotificationsPreferencesActivity) this.component;
                if (!notificationsPreferencesActivity.injected) {
                    notificationsPreferencesActivity.injected = true;
                    AppComponent2 appComponent24 = ((AppComponent) notificationsPreferencesActivity.generatedComponent()).appComponent;
                    notificationsPreferencesActivity.analyticsManager = (AnalyticsTracker) appComponent24.analyticsTrackerProvider.get();
                    notificationsPreferencesActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent24.applicationModule);
                    notificationsPreferencesActivity.observableDatabase = (ObservableDatabase) appComponent24.observableDatabaseProvider.get();
                    notificationsPreferencesActivity.urlProvider = (UrlProvider) appComponent24.urlProviderProvider.get();
                    notificationsPreferencesActivity.permissionManager = (PermissionRepository) appComponent24.permissionManagerProvider.get();
                    notificationsPreferencesActivity.userPreferencesManager = (UserPreferencesManager) appComponent24.userPreferencesManagerProvider.get();
                    // The MarketingPreferencesHolder lands in a field named salesforceManager,
                    // assigned after the shared six. Index 22 stores the same provider's result in
                    // a field named eventHandler instead.
                    notificationsPreferencesActivity.salesforceManager = (MarketingPreferencesHolder) appComponent24.marketingPreferencesHolderProvider.get();
                }
                return;
            case 4:
                // ProfileActivity at index 4 receives the shared six and nothing else.
                ProfileActivity profileActivity = (ProfileActivity) this.component;
                if (!profileActivity.injected) {
                    profileActivity.injected = true;
                    AppComponent2 appComponent25 = ((AppComponent) profileActivity.generatedComponent()).appComponent;
                    profileActivity.analyticsManager = (AnalyticsTracker) appComponent25.analyticsTrackerProvider.get();
                    profileActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent25.applicationModule);
                    profileActivity.observableDatabase = (ObservableDatabase) appComponent25.observableDatabaseProvider.get();
                    profileActivity.urlProvider = (UrlProvider) appComponent25.urlProviderProvider.get();
                    profileActivity.permissionManager = (PermissionRepository) appComponent25.permissionManagerProvider.get();
                    profileActivity.userPreferencesManager = (UserPreferencesManager) appComponent25.userPreferencesManagerProvider.get();
                }
                return;
            case 5:
                // EditAddressActivity, index 5, likewise gets only the six shared fields.
                EditAddressActivity editAddressActivity = (EditAddressActivity) this.component;
                if (!editAddressActivity.injected) {
                    editAddressActivity.injected = true;
                    AppComponent2 appComponent26 = ((AppComponent) editAddressActivity.generatedComponent()).appComponent;
                    editAddressActivity.analyticsManager = (AnalyticsTracker) appComponent26.analyticsTrackerProvider.get();
                    editAddressActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent26.applicationModule);
                    editAddressActivity.observableDatabase = (ObservableDatabase) appComponent26.observableDatabaseProvider.get();
                    editAddressActivity.urlProvider = (UrlProvider) appComponent26.urlProviderProvider.get();
                    editAddressActivity.permissionManager = (PermissionRepository) appComponent26.permissionManagerProvider.get();
                    editAddressActivity.userPreferencesManager = (UserPreferencesManager) appComponent26.userPreferencesManagerProvider.get();
                }
                return;
            case 6:
                // AuthTransitionActivity at index 6 assigns eight fields. Indices 22 and 23 also
                // assign eight, and no branch assigns more.
                AuthTransitionActivity authTransitionActivity = (AuthTransitionActivity) this.component;
                if (!authTransitionActivity.injected) {
                    authTransitionActivity.injected = true;
                    AppComponent2 appComponent27 = ((AppComponent) authTransitionActivity.generatedComponent()).appComponent;
                    authTransitionActivity.analyticsManager = (AnalyticsTracker) appComponent27.analyticsTrackerProvider.get();
                    authTransitionActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent27.applicationModule);
                    authTransitionActivity.observableDatabase = (ObservableDatabase) appComponent27.observableDatabaseProvider.get();
                    authTransitionActivity.urlProvider = (UrlProvider) appComponent27.urlProviderProvider.get();
                    authTransitionActivity.permissionManager = (PermissionRepository) appComponent27.permissionManagerProvider.get();
                    authTransitionActivity.userPreferencesManager = (UserPreferencesManager) appComponent27.userPreferencesManagerProvider.get();
                    // deepLinkRouterProvider is read by four branches: this one and indices 13 and
                    // 14 store it in deepLinkRouter, while index 22 stores it in a field named
                    // navigator.
                    authTransitionActivity.deepLinkRouter = (DeepLinkRouter) appComponent27.deepLinkRouterProvider.get();
                    // The field named preferences receives the value of preferencesHolderProvider,
                    // cast to SharedPreferencesManager. No other branch reads this provider, and it is
                    // assigned last, after deepLinkRouter.
                    authTransitionActivity.preferences = (SharedPreferencesManager) appComponent27.preferencesHolderProvider.get();
                }
                return;
            case 7:
                // CertificateActivity at index 7 gets the shared six only, exactly as its
                // disclaimer screen does at index 8.
                CertificateActivity certificateActivity = (CertificateActivity) this.component;
                if (!certificateActivity.injected) {
                    certificateActivity.injected = true;
                    AppComponent2 appComponent28 = ((AppComponent) certificateActivity.generatedComponent()).appComponent;
                    certificateActivity.analyticsManager = (AnalyticsTracker) appComponent28.analyticsTrackerProvider.get();
                    certificateActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent28.applicationModule);
                    certificateActivity.observableDatabase = (ObservableDatabase) appComponent28.observableDatabaseProvider.get();
                    certificateActivity.urlProvider = (UrlProvider) appComponent28.urlProviderProvider.get();
                    certificateActivity.permissionManager = (PermissionRepository) appComponent28.permissionManagerProvider.get();
                    certificateActivity.userPreferencesManager = (UserPreferencesManager) appComponent28.userPreferencesManagerProvider.get();
                }
                return;
            case 8:
                // Index 8 is the certificate disclaimer screen. It mirrors index 7 field for
                // field.
                CertificateDisclaimerActivity certificateDisclaimerActivity = (CertificateDisclaimerActivity) this.component;
                if (!certificateDisclaimerActivity.injected) {
                    certificateDisclaimerActivity.injected = true;
                    AppComponent2 appComponent29 = ((AppComponent) certificateDisclaimerActivity.generatedComponent()).appComponent;
                    certificateDisclaimerActivity.analyticsManager = (AnalyticsTracker) appComponent29.analyticsTrackerProvider.get();
                    certificateDisclaimerActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent29.applicationModule);
                    certificateDisclaimerActivity.observableDatabase = (ObservableDatabase) appComponent29.observableDatabaseProvider.get();
                    certificateDisclaimerActivity.urlProvider = (UrlProvider) appComponent29.urlProviderProvider.get();
                    certificateDisclaimerActivity.permissionManager = (PermissionRepository) appComponent29.permissionManagerProvider.get();
                    certificateDisclaimerActivity.userPreferencesManager = (UserPreferencesManager) appComponent29.userPreferencesManagerProvider.get();
                }
                return;
            case 9:
                // WebViewActivity, index 9, needs no dependency beyond the shared six.
                WebViewActivity webViewActivity = (WebViewActivity) this.component;
                if (!webViewActivity.injected) {
                    webViewActivity.injected = true;
                    AppComponent2 appComponent210 = ((AppComponent) webViewActivity.generatedComponent()).appComponent;
                    webViewActivity.analyticsManager = (AnalyticsTracker) appComponent210.analyticsTrackerProvider.get();
                    webViewActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent210.applicationModule);
                    webViewActivity.observableDatabase = (ObservableDatabase) appComponent210.observableDatabaseProvider.get();
                    webViewActivity.urlProvider = (UrlProvider) appComponent210.urlProviderProvider.get();
                    webViewActivity.permissionManager = (PermissionRepository) appComponent210.permissionManagerProvider.get();
                    webViewActivity.userPreferencesManager = (UserPreferencesManager) appComponent210.userPreferencesManagerProvider.get();
                }
                return;
            case 10:
                // CouponActivity at index 10 and CouponDisclaimerActivity at 11 follow the same
                // pattern as the certificate pair at 7 and 8: shared fields only.
                CouponActivity couponActivity = (CouponActivity) this.component;
                if (!couponActivity.injected) {
                    couponActivity.injected = true;
                    AppComponent2 appComponent211 = ((AppComponent) couponActivity.generatedComponent()).appComponent;
                    couponActivity.analyticsManager = (AnalyticsTracker) appComponent211.analyticsTrackerProvider.get();
                    couponActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent211.applicationModule);
                    couponActivity.observableDatabase = (ObservableDatabase) appComponent211.observableDatabaseProvider.get();
                    couponActivity.urlProvider = (UrlProvider) appComponent211.urlProviderProvider.get();
                    couponActivity.permissionManager = (PermissionRepository) appComponent211.permissionManagerProvider.get();
                    couponActivity.userPreferencesManager = (UserPreferencesManager) appComponent211.userPreferencesManagerProvider.get();
                }
                return;
            case 11:
                // Index 11, the coupon disclaimer, has the same six assignments as index 10.
                CouponDisclaimerActivity couponDisclaimerActivity = (CouponDisclaimerActivity) this.component;
                if (!couponDisclaimerActivity.injected) {
                    couponDisclaimerActivity.injected = true;
                    AppComponent2 appComponent212 = ((AppComponent) couponDisclaimerActivity.generatedComponent()).appComponent;
                    couponDisclaimerActivity.analyticsManager = (AnalyticsTracker) appComponent212.analyticsTrackerProvider.get();
                    couponDisclaimerActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent212.applicationModule);
                    couponDisclaimerActivity.observableDatabase = (ObservableDatabase) appComponent212.observableDatabaseProvider.get();
                    couponDisclaimerActivity.urlProvider = (UrlProvider) appComponent212.urlProviderProvider.get();
                    couponDisclaimerActivity.permissionManager = (PermissionRepository) appComponent212.permissionManagerProvider.get();
                    couponDisclaimerActivity.userPreferencesManager = (UserPreferencesManager) appComponent212.userPreferencesManagerProvider.get();
                }
                return;
            case 12:
                // RewardsCardActivity at index 12 takes the shared six only.
                RewardsCardActivity rewardsCardActivity = (RewardsCardActivity) this.component;
                if (!rewardsCardActivity.injected) {
                    rewardsCardActivity.injected = true;
                    AppComponent2 appComponent213 = ((AppComponent) rewardsCardActivity.generatedComponent()).appComponent;
                    rewardsCardActivity.analyticsManager = (AnalyticsTracker) appComponent213.analyticsTrackerProvider.get();
                    rewardsCardActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent213.applicationModule);
                    rewardsCardActivity.observableDatabase = (ObservableDatabase) appComponent213.observableDatabaseProvider.get();
                    rewardsCardActivity.urlProvider = (UrlProvider) appComponent213.urlProviderProvider.get();
                    rewardsCardActivity.permissionManager = (PermissionRepository) appComponent213.permissionManagerProvider.get();
                    rewardsCardActivity.userPreferencesManager = (UserPreferencesManager) appComponent213.userPreferencesManagerProvider.get();
                }
                return;
            case 13:
                // MarketingMessageActivity at index 13 adds deepLinkRouter after the shared block,
                // the same extra that index 14 receives.
                MarketingMessageActivity marketingMessageActivity = (MarketingMessageActivity) this.component;
                if (!marketingMessageActivity.injected) {
                    marketingMessageActivity.injected = true;
                    AppComponent2 appComponent214 = ((AppComponent) marketingMessageActivity.generatedComponent()).appComponent;
                    marketingMessageActivity.analyticsManager = (AnalyticsTracker) appComponent214.analyticsTrackerProvider.get();
                    marketingMessageActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent214.applicationModule);
                    marketingMessageActivity.observableDatabase = (ObservableDatabase) appComponent214.observableDatabaseProvider.get();
                    marketingMessageActivity.urlProvider = (UrlProvider) appComponent214.urlProviderProvider.get();
                    marketingMessageActivity.permissionManager = (PermissionRepository) appComponent214.permissionManagerProvider.get();
                    marketingMessageActivity.userPreferencesManager = (UserPreferencesManager) appComponent214.userPreferencesManagerProvider.get();
                    marketingMessageActivity.deepLinkRouter = (DeepLinkRouter) appComponent214.deepLinkRouterProvider.get();
                }
                return;
            case 14:
                // SavingsOfferActivity at index 14 gets the deepLinkRouter extra, while its
                // details screen at index 15 does not.
                SavingsOfferActivity savingsOfferActivity = (SavingsOfferActivity) this.component;
                if (!savingsOfferActivity.injected) {
                    savingsOfferActivity.injected = true;
                    AppComponent2 appComponent215 = ((AppComponent) savingsOfferActivity.generatedComponent()).appComponent;
                    savingsOfferActivity.analyticsManager = (AnalyticsTracker) appComponent215.analyticsTrackerProvider.get();
                    savingsOfferActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent215.applicationModule);
                    savingsOfferActivity.observableDatabase = (ObservableDatabase) appComponent215.observableDatabaseProvider.get();
                    savingsOfferActivity.urlProvider = (UrlProvider) appComponent215.urlProviderProvider.get();
                    savingsOfferActivity.permissionManager = (PermissionRepository) appComponent215.permissionManagerProvider.get();
                    savingsOfferActivity.userPreferencesManager = (UserPreferencesManager) appComponent215.userPreferencesManagerProvider.get();
                    savingsOfferActivity.deepLinkRouter = (DeepLinkRouter) appComponent215.deepLinkRouterProvider.get();
                }
                return;
            case 15:
                // SavingsOfferDetailsActivity at index 15 stops at the shared six.
                SavingsOfferDetailsActivity savingsOfferDetailsActivity = (SavingsOfferDetailsActivity) this.component;
                if (!savingsOfferDetailsActivity.injected) {
                    savingsOfferDetailsActivity.injected = true;
                    AppComponent2 appComponent216 = ((AppComponent) savingsOfferDetailsActivity.generatedComponent()).appComponent;
                    savingsOfferDetailsActivity.analyticsManager = (AnalyticsTracker) appComponent216.analyticsTrackerProvider.get();
                    savingsOfferDetailsActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent216.applicationModule);
                    savingsOfferDetailsActivity.observableDatabase = (ObservableDatabase) appComponent216.observableDatabaseProvider.get();
                    savingsOfferDetailsActivity.urlProvider = (UrlProvider) appComponent216.urlProviderProvider.get();
                    savingsOfferDetailsActivity.permissionManager = (PermissionRepository) appComponent216.permissionManagerProvider.get();
                    savingsOfferDetailsActivity.userPreferencesManager = (UserPreferencesManager) appComponent216.userPreferencesManagerProvider.get();
                }
                return;
            case 16:
                // CreditCardActivity at index 16 and EnrolledCreditCardActivity at index 17
                // receive identical shared-only sets.
                CreditCardActivity creditCardActivity = (CreditCardActivity) this.component;
                if (!creditCardActivity.injected) {
                    creditCardActivity.injected = true;
                    AppComponent2 appComponent217 = ((AppComponent) creditCardActivity.generatedComponent()).appComponent;
                    creditCardActivity.analyticsManager = (AnalyticsTracker) appComponent217.analyticsTrackerProvider.get();
                    creditCardActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent217.applicationModule);
                    creditCardActivity.observableDatabase = (ObservableDatabase) appComponent217.observableDatabaseProvider.get();
                    creditCardActivity.urlProvider = (UrlProvider) appComponent217.urlProviderProvider.get();
                    creditCardActivity.permissionManager = (PermissionRepository) appComponent217.permissionManagerProvider.get();
                    creditCardActivity.userPreferencesManager = (UserPreferencesManager) appComponent217.userPreferencesManagerProvider.get();
                }
                return;
            case 17:
                // Index 17 repeats index 16's assignments for the enrolled card screen.
                EnrolledCreditCardActivity enrolledCreditCardActivity = (EnrolledCreditCardActivity) this.component;
                if (!enrolledCreditCardActivity.injected) {
                    enrolledCreditCardActivity.injected = true;
                    AppComponent2 appComponent218 = ((AppComponent) enrolledCreditCardActivity.generatedComponent()).appComponent;
                    enrolledCreditCardActivity.analyticsManager = (AnalyticsTracker) appComponent218.analyticsTrackerProvider.get();
                    enrolledCreditCardActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent218.applicationModule);
                    enrolledCreditCardActivity.observableDatabase = (ObservableDatabase) appComponent218.observableDatabaseProvider.get();
                    enrolledCreditCardActivity.urlProvider = (UrlProvider) appComponent218.urlProviderProvider.get();
                    enrolledCreditCardActivity.permissionManager = (PermissionRepository) appComponent218.permissionManagerProvider.get();
                    enrolledCreditCardActivity.userPreferencesManager = (UserPreferencesManager) appComponent218.userPreferencesManagerProvider.get();
                }
                return;
            case 18:
                // RewardsActivityActivity, index 18, uses only the shared fields.
                RewardsActivityActivity rewardsActivityActivity = (RewardsActivityActivity) this.component;
                if (!rewardsActivityActivity.injected) {
                    rewardsActivityActivity.injected = true;
                    AppComponent2 appComponent219 = ((AppComponent) rewardsActivityActivity.generatedComponent()).appComponent;
                    rewardsActivityActivity.analyticsManager = (AnalyticsTracker) appComponent219.analyticsTrackerProvider.get();
                    rewardsActivityActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent219.applicationModule);
                    rewardsActivityActivity.observableDatabase = (ObservableDatabase) appComponent219.observableDatabaseProvider.get();
                    rewardsActivityActivity.urlProvider = (UrlProvider) appComponent219.urlProviderProvider.get();
                    rewardsActivityActivity.permissionManager = (PermissionRepository) appComponent219.permissionManagerProvider.get();
                    rewardsActivityActivity.userPreferencesManager = (UserPreferencesManager) appComponent219.userPreferencesManagerProvider.get();
                }
                return;
            case 19:
                // BarcodeScannerActivity at index 19 adds one extra after the shared block.
                BarcodeScannerActivity barcodeScannerActivity = (BarcodeScannerActivity) this.component;
                if (!barcodeScannerActivity.injected) {
                    barcodeScannerActivity.injected = true;
                    AppComponent2 appComponent220 = ((AppComponent) barcodeScannerActivity.generatedComponent()).appComponent;
                    barcodeScannerActivity.analyticsManager = (AnalyticsTracker) appComponent220.analyticsTrackerProvider.get();
                    barcodeScannerActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent220.applicationModule);
                    barcodeScannerActivity.observableDatabase = (ObservableDatabase) appComponent220.observableDatabaseProvider.get();
                    barcodeScannerActivity.urlProvider = (UrlProvider) appComponent220.urlProviderProvider.get();
                    barcodeScannerActivity.permissionManager = (PermissionRepository) appComponent220.permissionManagerProvider.get();
                    barcodeScannerActivity.userPreferencesManager = (UserPreferencesManager) appComponent220.userPreferencesManagerProvider.get();
                    // retrofitProvider is read nowhere else in this switch, so
                    // BarcodeScannerActivity is the only class this listener gives a Retrofit.
                    barcodeScannerActivity.retrofit = (Retrofit) appComponent220.retrofitProvider.get();
                }
                return;
            case 20:
                // PurchaseDetailsActivity at index 20 adds remoteConfigManager after the shared
                // six.
                PurchaseDetailsActivity purchaseDetailsActivity = (PurchaseDetailsActivity) this.component;
                if (!purchaseDetailsActivity.injected) {
                    purchaseDetailsActivity.injected = true;
                    AppComponent2 appComponent221 = ((AppComponent) purchaseDetailsActivity.generatedComponent()).appComponent;
                    purchaseDetailsActivity.analyticsManager = (AnalyticsTracker) appComponent221.analyticsTrackerProvider.get();
                    purchaseDetailsActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent221.applicationModule);
                    purchaseDetailsActivity.observableDatabase = (ObservableDatabase) appComponent221.observableDatabaseProvider.get();
                    purchaseDetailsActivity.urlProvider = (UrlProvider) appComponent221.urlProviderProvider.get();
                    purchaseDetailsActivity.permissionManager = (PermissionRepository) appComponent221.permissionManagerProvider.get();
                    purchaseDetailsActivity.userPreferencesManager = (UserPreferencesManager) appComponent221.userPreferencesManagerProvider.get();
                    // remoteConfigManager holds the RemoteConfigManager from
                    // remoteConfigManagerProvider. Only the purchase details branch reads that
                    // provider, and the purchases branch at index 21 does not.
                    purchaseDetailsActivity.remoteConfigManager = (RemoteConfigManager) appComponent221.remoteConfigManagerProvider.get();
                }
                return;
            case 21:
                // PurchasesActivity at index 21 receives the six shared fields and nothing more.
                PurchasesActivity purchasesActivity = (PurchasesActivity) this.component;
                if (!purchasesActivity.injected) {
                    purchasesActivity.injected = true;
                    AppComponent2 appComponent222 = ((AppComponent) purchasesActivity.generatedComponent()).appComponent;
                    purchasesActivity.analyticsManager = (AnalyticsTracker) appComponent222.analyticsTrackerProvider.get();
                    purchasesActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent222.applicationModule);
                    purchasesActivity.observableDatabase = (ObservableDatabase) appComponent222.observableDatabaseProvider.get();
                    purchasesActivity.urlProvider = (UrlProvider) appComponent222.urlProviderProvider.get();
                    purchasesActivity.permissionManager = (PermissionRepository) appComponent222.permissionManagerProvider.get();
                    purchasesActivity.userPreferencesManager = (UserPreferencesManager) appComponent222.userPreferencesManagerProvider.get();
                }
                return;
            case 22:
                // MainActivity at index 22 adds two extras, stored under field names that differ
                // from the ones other branches use for the same providers.
                MainActivity mainActivity = (MainActivity) this.component;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    AppComponent2 appComponent223 = ((AppComponent) mainActivity.generatedComponent()).appComponent;
                    mainActivity.analyticsManager = (AnalyticsTracker) appComponent223.analyticsTrackerProvider.get();
                    mainActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent223.applicationModule);
                    mainActivity.observableDatabase = (ObservableDatabase) appComponent223.observableDatabaseProvider.get();
                    mainActivity.urlProvider = (UrlProvider) appComponent223.urlProviderProvider.get();
                    mainActivity.permissionManager = (PermissionRepository) appComponent223.permissionManagerProvider.get();
                    mainActivity.userPreferencesManager = (UserPreferencesManager) appComponent223.userPreferencesManagerProvider.get();
                    // navigator is filled from deepLinkRouterProvider, the source that indices 6,
                    // 13 and 14 assign to deepLinkRouter.
                    mainActivity.navigator = (DeepLinkRouter) appComponent223.deepLinkRouterProvider.get();
                    // eventHandler is filled from marketingPreferencesHolderProvider, the source
                    // that index 3 assigns to salesforceManager.
                    mainActivity.eventHandler = (MarketingPreferencesHolder) appComponent223.marketingPreferencesHolderProvider.get();
                }
                return;
            case 23:
                // NavigationActivity at index 23 assigns two extra fields after the shared six.
                NavigationActivity navigationActivity = (NavigationActivity) this.component;
                if (!navigationActivity.injected) {
                    navigationActivity.injected = true;
                    AppComponent2 appComponent224 = ((AppComponent) navigationActivity.generatedComponent()).appComponent;
                    navigationActivity.analyticsManager = (AnalyticsTracker) appComponent224.analyticsTrackerProvider.get();
                    navigationActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent224.applicationModule);
                    navigationActivity.observableDatabase = (ObservableDatabase) appComponent224.observableDatabaseProvider.get();
                    navigationActivity.urlProvider = (UrlProvider) appComponent224.urlProviderProvider.get();
                    navigationActivity.permissionManager = (PermissionRepository) appComponent224.permissionManagerProvider.get();
                    navigationActivity.userPreferencesManager = (UserPreferencesManager) appComponent224.userPreferencesManagerProvider.get();
                    // featureFlags comes from featureFlagsProvider, a different provider from the
                    // remoteConfigManagerProvider used at index 20, although both results are cast
                    // to RemoteConfigManager. The fully qualified cast names the same class as the
                    // import.
                    navigationActivity.featureFlags = (app.remoteconfig.RemoteConfigManager) appComponent224.featureFlagsProvider.get();
                    // cloudPagesManagerProvider is read only by this branch.
                    navigationActivity.cloudPagesManager = (CloudPagesManager) appComponent224.cloudPagesManagerProvider.get();
                    SessionManager sessionManager = (SessionManager) appComponent224.sessionManagerProvider.get();
                }
                return;
            case 24:
                // ConfirmEmailActivity at index 24 begins a run of account screens, indices 24 to
                // 28 plus the default branch, that all take only the shared six.
                ConfirmEmailActivity confirmEmailActivity = (ConfirmEmailActivity) this.component;
                if (!confirmEmailActivity.injected) {
                    confirmEmailActivity.injected = true;
                    AppComponent2 appComponent225 = ((AppComponent) confirmEmailActivity.generatedComponent()).appComponent;
                    confirmEmailActivity.analyticsManager = (AnalyticsTracker) appComponent225.analyticsTrackerProvider.get();
                    confirmEmailActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent225.applicationModule);
                    confirmEmailActivity.observableDatabase = (ObservableDatabase) appComponent225.observableDatabaseProvider.get();
                    confirmEmailActivity.urlProvider = (UrlProvider) appComponent225.urlProviderProvider.get();
                    confirmEmailActivity.permissionManager = (PermissionRepository) appComponent225.permissionManagerProvider.get();
                    confirmEmailActivity.userPreferencesManager = (UserPreferencesManager) appComponent225.userPreferencesManagerProvider.get();
                }
                return;
            case 25:
                // CreatePasswordActivity at index 25 takes the shared fields only.
                CreatePasswordActivity createPasswordActivity = (CreatePasswordActivity) this.component;
                if (!createPasswordActivity.injected) {
                    createPasswordActivity.injected = true;
                    AppComponent2 appComponent226 = ((AppComponent) createPasswordActivity.generatedComponent()).appComponent;
                    createPasswordActivity.analyticsManager = (AnalyticsTracker) appComponent226.analyticsTrackerProvider.get();
                    createPasswordActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent226.applicationModule);
                    createPasswordActivity.observableDatabase = (ObservableDatabase) appComponent226.observableDatabaseProvider.get();
                    createPasswordActivity.urlProvider = (UrlProvider) appComponent226.urlProviderProvider.get();
                    createPasswordActivity.permissionManager = (PermissionRepository) appComponent226.permissionManagerProvider.get();
                    createPasswordActivity.userPreferencesManager = (UserPreferencesManager) appComponent226.userPreferencesManagerProvider.get();
                }
                return;
            case 26:
                // ForgotPasswordActivity at index 26 has no extras, and neither does its
                // confirmation screen at 27.
                ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) this.component;
                if (!forgotPasswordActivity.injected) {
                    forgotPasswordActivity.injected = true;
                    AppComponent2 appComponent227 = ((AppComponent) forgotPasswordActivity.generatedComponent()).appComponent;
                    forgotPasswordActivity.analyticsManager = (AnalyticsTracker) appComponent227.analyticsTrackerProvider.get();
                    forgotPasswordActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent227.applicationModule);
                    forgotPasswordActivity.observableDatabase = (ObservableDatabase) appComponent227.observableDatabaseProvider.get();
                    forgotPasswordActivity.urlProvider = (UrlProvider) appComponent227.urlProviderProvider.get();
                    forgotPasswordActivity.permissionManager = (PermissionRepository) appComponent227.permissionManagerProvider.get();
                    forgotPasswordActivity.userPreferencesManager = (UserPreferencesManager) appComponent227.userPreferencesManagerProvider.get();
                }
                return;
            case 27:
                // ForgotPasswordSentActivity, index 27, follows index 26.
                ForgotPasswordSentActivity forgotPasswordSentActivity = (ForgotPasswordSentActivity) this.component;
                if (!forgotPasswordSentActivity.injected) {
                    forgotPasswordSentActivity.injected = true;
                    AppComponent2 appComponent228 = ((AppComponent) forgotPasswordSentActivity.generatedComponent()).appComponent;
                    forgotPasswordSentActivity.analyticsManager = (AnalyticsTracker) appComponent228.analyticsTrackerProvider.get();
                    forgotPasswordSentActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent228.applicationModule);
                    forgotPasswordSentActivity.observableDatabase = (ObservableDatabase) appComponent228.observableDatabaseProvider.get();
                    forgotPasswordSentActivity.urlProvider = (UrlProvider) appComponent228.urlProviderProvider.get();
                    forgotPasswordSentActivity.permissionManager = (PermissionRepository) appComponent228.permissionManagerProvider.get();
                    forgotPasswordSentActivity.userPreferencesManager = (UserPreferencesManager) appComponent228.userPreferencesManagerProvider.get();
                }
                return;
            case 28:
                // SignInActivity at index 28 is the highest numbered case, so any larger index
                // falls to default.
                SignInActivity signInActivity = (SignInActivity) this.component;
                if (!signInActivity.injected) {
                    signInActivity.injected = true;
                    AppComponent2 appComponent229 = ((AppComponent) signInActivity.generatedComponent()).appComponent;
                    signInActivity.analyticsManager = (AnalyticsTracker) appComponent229.analyticsTrackerProvider.get();
                    signInActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent229.applicationModule);
                    signInActivity.observableDatabase = (ObservableDatabase) appComponent229.observableDatabaseProvider.get();
                    signInActivity.urlProvider = (UrlProvider) appComponent229.urlProviderProvider.get();
                    signInActivity.permissionManager = (PermissionRepository) appComponent229.permissionManagerProvider.get();
                    signInActivity.userPreferencesManager = (UserPreferencesManager) appComponent229.userPreferencesManagerProvider.get();
                }
                return;
            // Reached by every index not listed, so any value outside 0 to 28 treats component as
            // SignUpActivity. A wrong index for some other class fails at the cast below with
            // ClassCastException rather than being ignored.
            default:
                SignUpActivity signUpActivity = (SignUpActivity) this.component;
                if (!signUpActivity.injected) {
                    signUpActivity.injected = true;
                    AppComponent2 appComponent230 = ((AppComponent) signUpActivity.generatedComponent()).appComponent;
                    signUpActivity.analyticsManager = (AnalyticsTracker) appComponent230.analyticsTrackerProvider.get();
                    signUpActivity.progressDialogBuilder = ProgressDialogFactory.create(appComponent230.applicationModule);
                    signUpActivity.observableDatabase = (ObservableDatabase) appComponent230.observableDatabaseProvider.get();
                    signUpActivity.urlProvider = (UrlProvider) appComponent230.urlProviderProvider.get();
                    signUpActivity.permissionManager = (PermissionRepository) appComponent230.permissionManagerProvider.get();
                    signUpActivity.userPreferencesManager = (UserPreferencesManager) appComponent230.userPreferencesManagerProvider.get();
                }
                return;
        }
    }
}
