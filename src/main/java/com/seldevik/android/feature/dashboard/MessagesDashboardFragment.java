/*
 * Dashboard tile that shows the message count, or a description when there are none, and opens the
 * message center when tapped. onRefresh subscribes to the parent DashboardParent's message count
 * on the main thread and passes each value to showMessageCount. ButterKnife binds the views in
 * onCreateView.
 */
package com.seldevik.android.feature.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import com.seldevik.android.application.navigation.NavigationActivity;
import app.rewards3.Destination;

public class MessagesDashboardFragment extends BaseNavigationFragment {

    @BindView(R.id.rewards_dashboard_message_count)
    TextView messagesCountView;
    @BindView(R.id.rewards_dashboard_message_description)
    TextView messagesDescription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppComponent)getActivity().getApplication())
                .getComponent();
    }

    /**
     * Nothing subscribes unless the parent is a DashboardParent. Each call adds another
     * subscription, and retry() resubscribes after any error.
     */
    @Override
    public final void onRefresh() {
        if (getParentFragment() instanceof DashboardParent) {
            DashboardParent parentFragment = (DashboardParent) getParentFragment();
            subscriptions.add(
                    parentFragment.observeMessageCount()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .retry()
                        .subscribe(this::showMessageCount, MessagesDashboardFragment::logError));
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        String tag = MessagesDashboardFragment.class.getSimpleName();

        String message = throwable.getMessage();
    }

    /**
     * Null, zero or negative counts hide the number and show the description. A count of 3 shows
     * "3" and hides the description, so exactly one of the two is visible.
     */
    private void showMessageCount(Integer messageCount) {
        boolean hasMessages = messageCount != null && messageCount > 0;
        if (hasMessages) {
            messagesCountView.setText(String.valueOf(messageCount));
            messagesCountView.setVisibility(View.VISIBLE);
        } else {
            messagesCountView.setVisibility(View.GONE);
        }
        messagesDescription.setVisibility(hasMessages ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens NavigationActivity at the message center, with an origin extra naming the dashboard
     * tile.
     */
    @OnClick(R.id.rewards_dashboard_message)
    void launchMessageCenter() {
        Intent intent = new Intent(getActivity(), NavigationActivity.class);
        intent.putExtra("EXTRA_NAVIGATE_TO", Destination.MESSAGE_CENTER);
        intent.putExtra("EXTRA_ORIGIN", "dashboard_messagecenter");
        getActivity().startActivity(intent);
    }
}
