/*
 * Hosts the signed-in rewards dashboard. It places six child fragments into their containers, owns
 * a DashboardData built from injected services, and exposes that data's streams to the children
 * through DashboardParent. Pull-to-refresh and the base refresh both call loadDashboard, which
 * loads on an IO thread and clears the spinner on the main thread when data, an error or
 * completion arrives. DashboardData exists only after onActivityCreated, the refresh listener is
 * attached in onResume and removed in onPause, so lifecycle order matters.
 */
package com.seldevik.android.feature.dashboard;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import com.seldevik.android.data.model.AppDeal;
import com.seldevik.android.feature.certificates.BirthdayCash;
import com.seldevik.android.feature.certificates.CertificateData;
import com.seldevik.android.feature.store.StoreInfo;
import com.seldevik.android.views.StandardSwipeRefreshLayout;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Dashboard fragment shown when active user is signed in.
 */
public class ActiveRewardsDashboardFragment extends BaseNavigationFragment implements SwipeRefreshLayout.OnRefreshListener, DashboardParent {


    /**
     * Created in onActivityCreated; every DashboardParent getter and every load dereferences it,
     * so none of them may run before then.
     */
    private DashboardData dashboardData;

    @BindView(R.id.rewards_dashboard_swipe_refresh)
    StandardSwipeRefreshLayout swipeRefresh;

    /**
     * The injected fields here are filled in onActivityCreated and handed to DashboardData.
     */
    public app.usecase.AccountSyncUseCase accountSync;

    public com.seldevik.android.contentprovider.user.db.ObservableDatabase database;

    public com.seldevik.android.service.RewardsService rewardsService;

    public com.seldevik.android.service.UserService userService;

    public com.seldevik.android.service.PointsService pointsService;

    public app.inbox.CloudPagesManager cloudPagesManager;

    public com.seldevik.android.service.StoreService storeService;

    public android.content.SharedPreferences preferences;

    @BindView(R.id.rewards_dashboard_account)
    FrameLayout rewardsDashboardAccount;

    /**
     * Keyed by container view id; each value is the child placed in that container.
     */
    private final Map<Integer, Fragment> dashboardFragments = new ArrayMap<>(3);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_signed_in, container, false);

        ButterKnife.bind(this, view);

        // build map of fragments
        dashboardFragments.put(R.id.rewards_dashboard_account, new AccountDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_app_deals_container, new AppDealDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_points_progress_container, new app.rewards.dashboard.PointsProgressFragment());
        dashboardFragments.put(R.id.rewards_dashboard_certificates, new CertificatesDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_store_container, new StoreDashboardFragment());
        dashboardFragments.put(R.id.rewards_dashboard_messages_container, new MessagesDashboardFragment());

        // Add child fragments in one transaction, in place of any that a rebuilt view or a
        // recreated activity still holds
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Integer containerId : dashboardFragments.keySet()) {
            transaction.replace(containerId, dashboardFragments.get(containerId));
        }

        transaction.commit();
        // Forces the commit to run now, so the children are attached before the view is returned
        // rather than on a later main-thread pass.
        getChildFragmentManager().executePendingTransactions();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 4 dp to pixels for this display, for example 8 px at density 2.0, lifting the
        // account card above its neighbours.
        ViewCompat.setElevation(rewardsDashboardAccount,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppComponent) getActivity().getApplication())
                .getComponent()
                .inject(this);

        // Needs the injected fields, so it must follow inject(this).
        dashboardData = new DashboardData(accountSync, database, rewardsService, userService, pointsService, cloudPagesManager, storeService, preferences);
    }

    @Override
    public void onResume() {
        super.onResume(); // the base's onRefresh() loads the dashboard, as a pull does

        // setup pull-to-refresh
        swipeRefresh.setOnRefreshListener(this);
        // Posted so the spinner is turned on once the view's queued work runs. The change
        // subscription set up next uses retry(), so each error resubscribes and the stream keeps
        // running while the subscription lasts.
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

    /**
     * Pull gestures arrive here while the listener is set, and each pull forces a reload.
     */
    @Override
    public void onRefresh() {
        loadDashboard(true);
    }

    /**
     * force is passed to DashboardData.load along with the IO scheduler; the work is subscribed on
     * IO and results are delivered on the main thread. Each emission stops the spinner; an error
     * is logged and hides it, and so does completion. String.valueOf keeps a null error message
     * from breaking the log call.
     */
    private void loadDashboard(boolean force) {
        subscriptions.add(
                dashboardData.load(force, io.reactivex.schedulers.Schedulers.io())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDataLoaded, throwable -> { Log.e(ActiveRewardsDashboardFragment.class.getSimpleName(), String.valueOf(throwable.getMessage()), throwable); postHideRefresh(); }, this::postHideRefresh));
    }

    /**
     * The emitted value is not used; only its arrival matters.
     */
    private void onDataLoaded(Object view) {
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
    public void onPause() {
        super.onPause();
        // Removing the listener stops pulls from starting loads while paused; onResume sets it
        // again.
        swipeRefresh.setOnRefreshListener(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (Fragment dashboardFragment : dashboardFragments.values()) {
            if (dashboardFragment instanceof BaseNavigationFragment) ((BaseNavigationFragment) dashboardFragment).onNewIntent(intent);
        }
    }

    /**
     * The DashboardParent methods pass straight through to dashboardData, so all children read
     * from one source.
     */
    @Override
    public Observable<CertificateData> getCertificateData() {
        return dashboardData.getCertificateData();
    }

    @Override
    public Observable<BirthdayCash> getCertificateSelections() {
        return dashboardData.getCertificateSelections();
    }

    @Override
    public Observable<AppDeal> getCouponsStream() {
        return dashboardData.getCouponsStream();
    }

    @Override
    public Observable<AccountState> getProfileStream() {
        return dashboardData.getProfileStream();
    }

    @Override
    public Observable<StoreInfo> getStoreStream() {
        return dashboardData.getStoreStream();
    }

    @Override
    public Observable<Integer> observeMessageCount() {
        // DashboardParent's message count is served by DashboardData's count stream.
        return dashboardData.getCountStream();
    }
}
