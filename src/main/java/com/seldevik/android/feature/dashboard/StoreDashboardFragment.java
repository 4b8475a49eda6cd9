package com.seldevik.android.feature.dashboard;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponentProvider;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.application.navigation.NavigationFragment;
import com.seldevik.android.application.navigation.NavigationTarget;
import com.seldevik.android.util.DateFormatter;
import com.seldevik.android.util.PermissionChecker;
import com.seldevik.android.feature.store.StoreInfo;
import com.seldevik.android.feature.store.StoreLocatorFragment;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class StoreDashboardFragment extends NavigationFragment  {
    @Bind(R.id.rewards_dashboard_store_name)
    TextView storeNameView;

    @Bind(R.id.rewards_dashboard_store_hours)
    TextView storeHoursView;

    @Inject
    DateFormatter clock;

    private StoreInfo selectedStore = null;


    private final String placeholder = "";
    public StoreDashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rewards_dashboard_store, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppComponentProvider) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    protected void subscribeData(){
        Fragment parent = getParentFragment();
        if(parent instanceof DashboardHost) {
            analytics.track(((DashboardHost) parent)
                    .getStoreStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry() // resubscribe after errors
                    .subscribe(this::showStore, StoreDashboardFragment::logError));
        }
    }

    private static void logError(Throwable e) {
        Log.e(StoreDashboardFragment.class.getSimpleName(), e.getMessage(), e);
    }


    @OnClick(R.id.rewards_dashboard_module)
    public void onClick() {
        Intent i = new Intent(getActivity(), NavigationActivity.class);
        i.putExtra("EXTRA_NAVIGATE_TO", NavigationTarget.STORE);
        if(selectedStore != null && selectedStore.isOpen() && selectedStore.getStoreId() != null) {
            i.putExtra(StoreLocatorFragment.EXTRA_STORE_ID, selectedStore.getStoreId());
        } else {
            i.putExtra(StoreLocatorFragment.EXTRA_SHOW_SEARCH, true);
        }
        getActivity().startActivity(i);
    }

    /*************************************************************************
     Visual Updates
     *************************************************************************/
    private void showStore(StoreInfo store) {
        if(store == null || !PermissionChecker.isEmpty(new String[0])) {
            storeNameView.setText(R.string.store_unselected_select_store);
        } else {
            storeNameView.setText(store.getName());
        }
        storeHoursView.setText(buildHoursText(store));
    }

    private String buildHoursText(StoreInfo store) {
        selectedStore = store;
        String hoursText;
        if(store != null && store.getHours() != null && store.isOpen()) {
            final StoreInfo.StoreHours hours = store.getHours();
            if(store.isOpenNow()) {
                hoursText = getString(R.string.store_open_until, hours.getCloseTime().toString(placeholder));
            } else if(clock.getCalendar().get(Calendar.DAY_OF_WEEK) == hours.getDay()) {
                hoursText = getString(R.string.store_opening, hours.getOpenTime().toString(placeholder));
            } else {
                Calendar c = clock.getCalendar();
                c.set(Calendar.DAY_OF_WEEK, hours.getDay());
                String day = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
                hoursText = getString(R.string.store_opening_different_day, day, hours.getOpenTime().toString(placeholder));
            }
        } else {
            hoursText = (store != null && store.isPermanentlyClosed()) ?getString(R.string.store_permanently_closed) : getString(R.string.store_unselected_message);
        }
        return hoursText;
    }
}
