package com.seldevik.android.feature.dashboard;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seldevik.android.R;
import com.seldevik.android.application.MainApplication;
import com.seldevik.android.application.analytics.AnalyticsUtil;
import com.seldevik.android.application.navigation.NavigationFragment;
import com.seldevik.android.application.registry.NavigationRegistry;
import com.seldevik.android.config.AppSettings;
import com.seldevik.android.contentprovider.user.UserProvider;
import com.seldevik.android.contentprovider.user.db.UserDao;
import com.seldevik.android.feature.certificates.CertificatesData;
import com.seldevik.android.feature.certificates.CertificatesRepository;
import com.seldevik.android.feature.coupon.CouponRepository;
import com.seldevik.android.feature.coupon.CouponsData;
import com.seldevik.android.feature.messages.MessagesRepository;
import com.seldevik.android.feature.store.StoreData;
import com.seldevik.android.feature.store.StoreRepository;
import com.seldevik.android.service.OffersService;
import com.seldevik.android.service.PointsService;
import com.seldevik.android.service.UserService;
import com.seldevik.android.views.StandardSwipeRefreshLayout;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Dashboard fragment shown when active user is signed in.
 */
public class ActiveRewardsDashboardFragment extends NavigationFragment implements SwipeRefreshLayout.OnRefreshListener, DashboardHost {


    private DashboardData dashboardData;

    @Bind(R.id.rewards_dashboard_swipe_refresh)
    StandardSwipeRefreshLayout swipeRefresh;

    NavigationRegistry navigationRegistry;

    UserDao userDao;

    CertificatesRepository certificatesRepository;

    CouponRepository couponRepository;

    StoreRepository storeRepository;

    UserService userService;

    PointsService pointsService;

    OffersService offersService;

    UserProvider userPreferences;

    AnalyticsUtil appPreferences;

    AppSettings settings;

    MessagesRepository messagesRepository;

    @Bind(R.id.rewards_dashboard_account)
    FrameLayout rewardsDashboardAccount;

    private final Map<Integer, NavigationFragment> dashboardFragments = new ArrayMap<>(3);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_signed_in, container, false);

        ButterKnife.bind(this, view);

        // build map of fragments
        dashboardFragments.put(R.id.rewards_dashboard_account, new AccountDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_app_deals_container, new AppDealDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_points_progress_container, new PointsProgressDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_certificates, new CertificatesDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_store_container, new StoreDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_messages_container, new MessagesDashboardFragment());

        // Add child fragments in one transaction
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Integer containerId : dashboardFragments.keySet()) {
            transaction.add(containerId, dashboardFragments.get(containerId));
        }

        transaction.commit();
        getChildFragmentManager().executePendingTransactions();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewCompat.setElevation(rewardsDashboardAccount,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainApplication) getActivity().getApplication())
                .getComponent()
                .inject(this);

        dashboardData = new DashboardData(userDao, navigationRegistry,
                certificatesRepository, couponRepository, storeRepository, messagesRepository);
    }

    @Override
    protected void onActivate() {
        for (NavigationFragment dashboardFragment : dashboardFragments.values()) {
            dashboardFragment.activate();
        }
        loadDashboard(false);

        // setup pull-to-refresh
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.post(this::showRefreshing);

        // load refresh data
        subscriptions.add(
                dashboardData.observeChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry()
                        .subscribe(ignored -> { },
                                throwable -> Log.e(ActiveRewardsDashboardFragment.class.getSimpleName(),
                                        throwable.getMessage(), throwable))
        );
    }

    final void showRefreshing() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        loadDashboard(true);
    }

    private void loadDashboard(boolean force) {
        subscriptions.add(
                dashboardData.load(force, rx.g.e.e())
                        .subscribeOn(rx.g.e.e())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDataLoaded, new DashboardErrorHandler(this, getActivity(), userPreferences), this::postHideRefresh));
    }

    private void onDataLoaded(Void view) {
        swipeRefresh.post(this::stopRefreshing);
    }

    final void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    final void postHideRefresh() {
        swipeRefresh.post(this::hideRefresh);
    }

    final void hideRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        swipeRefresh.setOnRefreshListener(null);
        for (NavigationFragment dashboardFragment : dashboardFragments.values()) {
            dashboardFragment.deactivate();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (NavigationFragment dashboardFragment : dashboardFragments.values()) {
            dashboardFragment.onNewIntent(intent);
        }
    }

    @Override
    public Observable<CertificatesData> getCertificatesStream() {
        return dashboardData.getCertificatesStream();
    }

    @Override
    public Observable<CouponsData> getCouponsStream() {
        return dashboardData.getCouponsStream();
    }

    @Override
    public Observable<AccountState> getProfileStream() {
        return dashboardData.getProfileStream();
    }

    @Override
    public Observable<StoreData> getStoreStream() {
        return dashboardData.getStoreStream();
    }

    @Override
    public Observable<Integer> getCountStream() {
        return dashboardData.getCountStream();
    }
}
