/*
 * Shows the signed-in account's greeting name and points on the dashboard, reading AccountState
 * values from the parent fragment's profile stream. Each refresh subscribes to that stream on the
 * main thread. Every new state sets the name and animates the points figure up from the previously
 * shown count. Taps on the points or the rewards card open their own activities, tagged with this
 * fragment as the origin.
 */
package com.seldevik.android.feature.dashboard;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import app.analytics2.AnalyticsTracker;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.feature.dashboard.rewardscard.RewardsCardActivity;
import com.seldevik.android.feature.points.RewardsActivityActivity;
import com.seldevik.android.service.ErrorSubscriber;
import com.seldevik.android.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AccountDashboardFragment extends BaseNavigationFragment {

    @BindView(R.id.rewards_dashboard_account_name)
    TextView accountNameView;
    @BindView(R.id.rewards_dashboard_account_points)
    TextView pointsView;

    /**
     * Injected in onActivityCreated and handed to the error subscriber used on refresh.
     */
    public AnalyticsTracker userProvider;

    public ObservableDatabase userDao;

    /**
     * Last bound state, kept so the next points animation starts from the number already on
     * screen; it is null until the first bind.
     */
    private AccountState accountState = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection happens after the activity is created, so userProvider is unset before this
        // point, and onRefresh relies on it for error handling.
        super.onActivityCreated(savedInstanceState);

        ((AppComponent) getActivity().getApplication())
                .getComponent()
                .inject(this);
    }

    @Override
    public void onRefresh() {
        // Only a DashboardParent host provides the profile stream; under any other parent, refresh
        // does nothing.
        if (getParentFragment() instanceof DashboardParent) {
            DashboardParent host = ((DashboardParent) getParentFragment());
            // Added to subscriptions so this subscription is tracked with the fragment's others.
            subscriptions.add(
                    host.getProfileStream()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::bindAccount,
                                    new ErrorSubscriber(getActivity(), userProvider)
                            )
            );
        }
    }

    private void bindAccount(AccountState state) {
        String name = "";
        // A non-blank name is shown with a trailing "!", so "Name" becomes "Name!"; otherwise the
        // view is set to an empty string.
        if (!StringUtils.anyBlank(state.getName())) {
            name = name + state.getName() + "!";
        }
        accountNameView.setText(name);

        // With null points the counter keeps its previous text, and accountState is still updated
        // below.
        if (state.getPoints() != null) {
            // animate the points count from the previously shown value
            ValueAnimator va = ValueAnimator.ofInt((accountState != null && accountState.getPoints() != null) ? accountState.getPoints() : 0, state.getPoints());
            va.setDuration(750);
            va.setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(this::updatePoints);
            va.start();
        }

        // Stored after the animator starts, so the start value above comes from the prior state.
        accountState = state;
    }

    /**
     * Called on each animation frame with the current interpolated integer.
     */
    private void updatePoints(ValueAnimator va) {
        pointsView.setText(String.valueOf(va.getAnimatedValue()));
    }

    @OnClick(R.id.rewards_dashboard_account_points)
    void launchPoints() {
        Intent intent = new Intent(getActivity(), RewardsActivityActivity.class);
        // Marks the launch as coming from the account dashboard.
        intent.putExtra("EXTRA_ORIGIN", "dashboard_account");
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rewards_dashboard_card)
    void launchRewardsCard() {
        Intent intent = new Intent(getActivity(), RewardsCardActivity.class);
        intent.putExtra("EXTRA_ORIGIN", "dashboard_account");
        getActivity().startActivity(intent);
    }
}
