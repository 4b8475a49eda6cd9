/*
 * Hosts either a signed-in or a guest dashboard as a child fragment, chosen from the sign-in state
 * stream. onCreateView creates both children, onRefresh subscribes to the injected authStore, and
 * each emitted state goes to switchFragment. switchFragment replaces the child only when the
 * choice changes. onNewIntent forwards intents to the current child.
 */
package com.seldevik.android.feature.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.SignInState;

import javax.inject.Inject;

public class RewardsDashboardFragment extends BaseNavigationFragment {
    @Inject
    public ObservableDatabase authStore;

    /**
     * Null until the first state arrives, so onNewIntent forwards nothing before then.
     */
    private BaseNavigationFragment currentFragment = null;
    private ActiveRewardsDashboardFragment activeFragment;
    private GuestRewardsDashboardFragment guestFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_activity, container, false);
        // New instances are made on every view creation while currentFragment keeps the old one,
        // so the first state after a re-creation always differs and forces a replace.
        activeFragment = new ActiveRewardsDashboardFragment();
        guestFragment = new GuestRewardsDashboardFragment();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppComponent) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public void onRefresh(){
        // No observeOn is applied, so switchFragment runs on whichever thread observeSignInState
        // emits on. An error is only logged and ends this subscription.
        subscriptions.add(authStore
                .observeSignInState()
                .subscribe(this::switchFragment, RewardsDashboardFragment::logError));
    }

    static void logError(Throwable e) {
        Log.e(RewardsDashboardFragment.class.getSimpleName(), e.getLocalizedMessage(), e);
    }

    private void switchFragment(SignInState state) {
        BaseNavigationFragment previous = currentFragment;
        // Any state other than SIGNED_IN selects the guest page.
        currentFragment = (state == SignInState.SIGNED_IN) ? activeFragment : guestFragment;
        if(previous != currentFragment) { // replace pauses the previous page and resumes this one
            getChildFragmentManager().beginTransaction().replace(R.id.rewards_dashboard_fragment_container, currentFragment).commit();
            // Runs the replace right away instead of on a later main-loop pass, so the new child
            // is attached when this method returns.
            getChildFragmentManager().executePendingTransactions();
        }
    }



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(currentFragment != null) currentFragment.onNewIntent(intent);
    }
}
