package com.seldevik.android.feature.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponentProvider;
import com.seldevik.android.application.analytics.AnalyticsUtil;
import com.seldevik.android.application.navigation.NavigationFragment;
import com.seldevik.android.contentprovider.user.db.AuthStoreProvider;
import com.seldevik.android.contentprovider.user.db.AuthenticationStore;

import javax.inject.Inject;

public class RewardsDashboardFragment extends NavigationFragment {
    @Inject
    AuthStoreProvider authStore;

    @Inject
    AnalyticsUtil rewardsService;

    private NavigationFragment currentFragment = null;
    private ActiveRewardsDashboardFragment activeFragment;
    private GuestRewardsDashboardFragment guestFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_activity, container, false);
        activeFragment = new ActiveRewardsDashboardFragment();
        guestFragment = new GuestRewardsDashboardFragment();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppComponentProvider) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    protected void subscribeData(){
        analytics.track(authStore
                .getLoginStateStream()
                .subscribe(this::switchFragment, RewardsDashboardFragment::logError));
    }

    static void logError(Throwable e) {
        Log.e(RewardsDashboardFragment.class.getSimpleName(), e.getLocalizedMessage(), e);
    }

    private void switchFragment(AuthenticationStore.LoginState state) {
        NavigationFragment previous = currentFragment;
        currentFragment = (state == AuthenticationStore.LoginState.SIGNED_IN) ? activeFragment : guestFragment;
        if(previous != currentFragment) {
            if(previous != null) {
                previous.pause();
            }
            getChildFragmentManager().beginTransaction().replace(R.id.rewards_dashboard_fragment_container, currentFragment).commit();
            getChildFragmentManager().executePendingTransactions();
        }
        currentFragment.resume();
    }



    @Override
    protected void pauseCurrentFragment() {
        if(currentFragment != null) {
            currentFragment.pause();
        }
    }

    @Override
    public void forwardIntent(Intent intent) {
        super.forwardIntent(intent);
        if(currentFragment != null) currentFragment.forwardIntent(intent);
    }
}
