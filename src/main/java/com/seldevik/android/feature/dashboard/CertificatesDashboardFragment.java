/*
 * Shows the signed-in user's reward certificates in a horizontal list and decides whether to
 * launch a WooHooActivity celebration screen. onRefresh subscribes to the parent DashboardParent's
 * certificate selections, and to its certificate data paired with loaded contact info. Each pair
 * goes to showDashboardData, which may start WooHooActivity once per fragment instance, then fills
 * the adapter and flips the view. WooHooActivity's result comes back through onActivityResult,
 * which either adds a new certificate or opens the shop through NavigationActivity. Intent extras
 * are handled on refresh and on new intents; they can open the create-certificate dialog or push a
 * certificate code to ViewCertificateSubject.
 */
package com.seldevik.android.feature.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import com.seldevik.android.application.navigation.NavigationActivity;
import app.rewards3.Destination;
import app.analytics2.AnalyticsTracker;
import com.seldevik.android.data.account.profile.CertificateRepository;
import com.seldevik.android.data.account.profile.ContactInfo;
import com.seldevik.android.feature.certificates.BirthdayCash;
import com.seldevik.android.feature.certificates.CertificateActivity;
import com.seldevik.android.feature.certificates.CertificateData;
import com.seldevik.android.feature.certificates.CertificateDialogFactory;
import com.seldevik.android.feature.certificates.CreateCertificateDialog;
import com.seldevik.android.feature.certificates.RewardsRules;
import com.seldevik.android.feature.certificates.ViewCertificateSubject;
import app.config.UrlProvider;
import com.seldevik.android.util.DateFormatUtils;
import com.seldevik.android.util.Resource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class CertificatesDashboardFragment extends BaseNavigationFragment {

    // Request codes for WooHooActivity
    private static final int POINT_CASH = 123;
    /**
     * BIRTHDAY_CASH and BIRTHDAY_GIFT differ so that onActivityResult can tell a birthday with
     * cash to apply (shop link with promo code) from one with only a gift (plain shop).
     */
    private static final int BIRTHDAY_CASH = 234;
    private static final int BIRTHDAY_GIFT = 345;

    @BindView(R.id.rewards_dashboard_certificates_recycler_view)
    RecyclerView certificatesRecyclerView;

    @BindView(R.id.rewards_dashboard_certificates_view_flipper)
    ViewFlipper viewFlipper;

    @Inject
    public RewardsRules userStore;
    @Inject
    public CertificateDialogFactory certificateDialogFactory;
    @Inject
    public ViewCertificateSubject viewCertificateSubject;
    @Inject
    public CertificateRepository userSessionSource;
    @Inject
    public AnalyticsTracker analyticsTracker;
    @Inject
    public UrlProvider urlProvider;

    /**
     * Every subscription here observes on this scheduler before touching views; it is a plain
     * public field, so it can be replaced before onRefresh runs.
     */
    public Scheduler mainScheduler = AndroidSchedulers.mainThread();

    private CertificateDashboardAdapter adapter;

    /**
     * Set by either WooHoo launch and never reset in this class, so this fragment instance starts
     * WooHooActivity at most once. Within one call the birthday screen wins over the points
     * screen.
     */
    private boolean wooHooShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_certificates, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppComponent) getActivity().getApplication()).getComponent().inject(this);

        adapter = new CertificateDashboardAdapter(getActivity());
        // Tapping the adapter's create item opens the create-certificate dialog unforced.
        adapter.createClickListener = this::refreshCertificates;

        certificatesRecyclerView.setAdapter(adapter);
        // Predictive item animations are enabled so that add animations run, which the animator
        // below relies on to react when an add finishes.
        certificatesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        });

        // Each finished add animation calls userStore.refresh(), so a certificate added through
        // adapter.addCertificate leads to a refresh once it appears on screen.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public void onAddFinished(RecyclerView.ViewHolder item) {
                super.onAddFinished(item);
                userStore.refresh();
            }
        };

        certificatesRecyclerView.setItemAnimator(animator);
    }

    private void refreshCertificates() {
        loadCertificateDialog(false);
    }

    /**
     * Treats both extras as one-shot: after acting on an extra it removes it and writes the intent
     * back to the activity, so a later refresh does not reopen the dialog or re-emit the code.
     */
    private void handleIntentExtras(Intent intent) {
        if (intent.getBooleanExtra("EXTRA_CREATE_CERTIFICATE", false)) {
            loadCertificateDialog(true);
            intent.removeExtra("EXTRA_CREATE_CERTIFICATE");
            getActivity().setIntent(intent);
        }
        String viewCertificateCode = intent.getStringExtra("EXTRA_VIEW_CERTIFICATE");
        if (viewCertificateCode != null) {
            viewCertificateSubject.subject.onNext(viewCertificateCode);
            intent.removeExtra("EXTRA_VIEW_CERTIFICATE");
            getActivity().setIntent(intent);
        }
    }

    /**
     * Stream work happens only when the parent is a DashboardParent, but intent extras are handled
     * either way. Each call adds new subscriptions.
     */
    @Override
    public final void onRefresh() {
        if (getParentFragment() instanceof DashboardParent) {
            DashboardParent parentFragment = (DashboardParent) getParentFragment();
            // retry() resubscribes on every error, so the selection stream keeps delivering taps
            // to openCertificate after a failure.
            subscriptions.add(
                    parentFragment.getCertificateSelections()
                            .observeOn(mainScheduler)
                            .retry()
                            .subscribe(this::openCertificate, CertificatesDashboardFragment::logDashboardError)
            );
            // combineLatest emits once both sources have emitted, then again on each new value of
            // either. Contact info passes only when its Resource holds data, and map unwraps it,
            // so each Pair is (CertificateData, ContactInfo).
            subscriptions.add(
                    Observable.combineLatest(
                            parentFragment.getCertificateData(),
                            userSessionSource.loadContactInfo().filter(CertificatesDashboardFragment::hasValidUser).map(Resource::getData),
                            Pair::new
                    )
                            .observeOn(mainScheduler)
                            .subscribe(this::showDashboardData, CertificatesDashboardFragment::logDashboardError));
        }
        handleIntentExtras(getActivity().getIntent());
    }

    private static void logDashboardError(Throwable throwable) throws Exception {
        String tag = CertificatesDashboardFragment.class.getSimpleName();
        String message = throwable.getMessage();
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * An emission whose data is null is dropped rather than paired with certificate data.
     */
    private static boolean hasValidUser(Resource certificateData) throws Exception {
        return certificateData.getData() != null;
    }

    /**
     * Does nothing unless certificate details are present. For the birthday screen, the birth
     * month from DateFormatUtils.formatMonth must equal the current month formatted as "MM" (for
     * example "03" in March), and no WooHoo may have been shown yet.
     */
    private void showDashboardData(Pair dashboardData) throws Exception {
        CertificateData certificateData = (CertificateData)dashboardData.first;
        ContactInfo contactInfo = (ContactInfo)dashboardData.second;
        if (null != certificateData && null != certificateData.getDetails()) {
            Intent certificateIntent = new Intent(getActivity(), WooHooActivity.class);
            if (contactInfo.getBirthDate()!= null && DateFormatUtils.formatMonth(contactInfo.getBirthDate()).equals(new SimpleDateFormat("MM", Locale.US).format(Calendar.getInstance().getTime())) && !wooHooShown) {
                // Scans every certificate. If several are of type Birthday, the last one wins for
                // both the amount and the "birthdayCash" extra. An amount of 0 (none found)
                // selects BIRTHDAY_GIFT instead of BIRTHDAY_CASH.
                int birthdayCashAmount = 0;
                for (BirthdayCash cash : certificateData.certificates) {
                    if(cash.type == BirthdayCash.CertificateType.Birthday) {
                        birthdayCashAmount = cash.amount;
                        certificateIntent.putExtra("birthdayCash", cash);
                    }
                }

                wooHooShown = true;
                certificateIntent.putExtra("isBirthdayMonth", true);
                certificateIntent.putExtra("userFirstName", contactInfo.getFirstName());
                certificateIntent.putExtra("birthdayCashValue", birthdayCashAmount);
                if(birthdayCashAmount == 0)
                    startActivityForResult(certificateIntent, BIRTHDAY_GIFT);
                else
                    startActivityForResult(certificateIntent, BIRTHDAY_CASH);
            }
            // Points path: a total of 100 or more (for example 120) launches the same intent with
            // "wooHooPoints", but only when the birthday branch did not just run.
            if(certificateData.points>= 100 && !wooHooShown) {
                wooHooShown = true;
                certificateIntent.putExtra("wooHooPoints", certificateData.points);
                startActivityForResult(certificateIntent, POINT_CASH);
            }
            // The adapter is updated on every emission, whether or not a WooHoo screen started.
            // The flipper moves to child 1 only if it is not already showing it.
            adapter.setData(certificateData);
            if (viewFlipper.getDisplayedChild() != 1) {
                viewFlipper.setDisplayedChild(1);
            }
        }
    }

    /**
     * Intents delivered while the fragment is running go through the same extras handling as a
     * refresh.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentExtras(intent);
    }

    private void openCertificate(BirthdayCash certificate) {
        Intent intent = new Intent(getActivity(), CertificateActivity.class);
        intent.putExtra("EXTRA_CERTIFICATE", certificate);
        getActivity().startActivity(intent);
    }

    /**
     * Takes a single snapshot: take(1) on both sources makes combineLatest emit at most once. Only
     * the first contact-info emission is checked, so if it has no data the dialog is not shown.
     * forced becomes the dialog's immediately flag: true from the EXTRA_CREATE_CERTIFICATE extra,
     * false from the adapter click.
     */
    private void loadCertificateDialog(final boolean forced) {
        if (getParentFragment() instanceof DashboardParent) {
            DashboardParent parentFragment = (DashboardParent)getParentFragment();
            subscriptions.add(
                    Observable.combineLatest(
                            parentFragment.getCertificateData().take(1),
                            userSessionSource.loadContactInfo().take(1).filter(CertificatesDashboardFragment::isUserLoaded),
                            CertificatesDashboardFragment::selectCertificates
                    )
                            .observeOn(mainScheduler)
                            .retry()
                            .subscribe(data -> showCertificateDialog(forced, data), CertificatesDashboardFragment::logError));
        }
    }

    private static boolean isUserLoaded(Resource certificateSelectedData) throws Exception {
        return certificateSelectedData.getData() != null;
    }

    private static void logError(Throwable throwable) throws Exception {
        String tag = CertificatesDashboardFragment.class.getSimpleName();

        String message = throwable.getMessage();
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Acts only on RESULT_OK. A points result adds the returned "newCash" certificate. Birthday
     * cash opens the shop at getShopUrl() + "?rewardsCode=" + the promo code. A gift opens the
     * shop without a URL extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK) {
            if(requestCode == POINT_CASH) {
                adapter.addCertificate((BirthdayCash) data.getParcelableExtra("newCash"));
            } else if(requestCode == BIRTHDAY_CASH){
                BirthdayCash cash = data.getParcelableExtra("birthdayCashToApply");
                String shopUrlString = urlProvider.getShopUrl() + "?rewardsCode=" + cash.promoCode;
                Intent newIntent = new Intent(getActivity(), NavigationActivity.class);
                newIntent.putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP);
                newIntent.putExtra("EXTRA_SHOP_URL", shopUrlString);
                startActivity(newIntent);
            } else if(requestCode == BIRTHDAY_GIFT){
                Intent newIntent = new Intent(getActivity(), NavigationActivity.class);
                newIntent.putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP);
                startActivity(newIntent);
            }
        }
    }

    /**
     * Skips when the fragment has no activity or the data is missing or invalid. Certificates
     * reported by the dialog are added to the adapter, which in turn triggers userStore.refresh()
     * after the add animation.
     */
    private void showCertificateDialog(boolean immediately, CertificateData data) throws Exception {
        FragmentActivity activity = this.getActivity();
        if (null != activity && null != data && data.isValid()) {
            CreateCertificateDialog dialog = CertificateDialogFactory.create(activity, data, immediately);
            subscriptions.add(
                    dialog.observeResult(mainScheduler)
                    .subscribe(adapter::addCertificate));
            dialog.show();
        }
    }

    /**
     * Combiner for loadCertificateDialog: contact info only gates the emission, and its value is
     * discarded.
     */
    private static CertificateData selectCertificates(CertificateData certificateData, Resource data) throws Exception {
        return certificateData;
    }

}
