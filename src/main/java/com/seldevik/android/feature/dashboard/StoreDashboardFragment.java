/*
 * Shows the selected store's name and an hours line on the dashboard, and opens the store tab when
 * tapped. onRefresh subscribes to the parent DashboardParent's store stream and passes each store
 * to showStore. showStore sets the name and calls buildHoursText, which also records the store in
 * selectedStore for the click handler. The injected clock supplies today's weekday, which picks
 * the wording of the hours message.
 */
package com.seldevik.android.feature.dashboard;

import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.AppComponent;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.application.navigation.BaseNavigationFragment;
import app.rewards3.Destination;
import com.seldevik.android.util.DateFormatter;
import com.seldevik.android.util.StringUtils;
import com.seldevik.android.feature.store.StoreInfo;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class StoreDashboardFragment extends BaseNavigationFragment  {
    @BindView(R.id.rewards_dashboard_store_name)
    TextView storeNameView;

    @BindView(R.id.rewards_dashboard_store_hours)
    TextView storeHoursView;

    @Inject
    public DateFormatter clock;

    private StoreInfo selectedStore = null;


    /**
     * Handed to each open and close time's toString call when the hours text is formatted.
     */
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
        ((AppComponent) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public void onRefresh(){
        // With any other parent nothing is subscribed, and both text views keep the text set by
        // the layout.
        Fragment parent = getParentFragment();
        if(parent instanceof DashboardParent) {
            // Updates are moved to the main thread because showStore writes to views.
            subscriptions.add(((DashboardParent) parent)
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
        i.putExtra("EXTRA_NAVIGATE_TO", Destination.STORE);
        // Only an open store with an id is opened directly; a null, closed or id-less store makes
        // the store tab show search instead.
        if(selectedStore != null && selectedStore.isOpen() && selectedStore.getStoreId() != null) {
            i.putExtra("EXTRA_OPEN_STORE", selectedStore.getStoreId());
        } else {
            i.putExtra("EXTRA_SHOW_SEARCH", true);
        }
        getActivity().startActivity(i);
    }

    /*************************************************************************
     Visual Updates
     *************************************************************************/
    private void showStore(StoreInfo store) {
        // A null store or a blank name shows the select-a-store prompt; the hours line is still
        // built for every call, null included.
        if(store == null || StringUtils.anyBlank(store.getName())) {
            storeNameView.setText(R.string.store_unselected_select_store);
        } else {
            storeNameView.setText(store.getName());
        }
        storeHoursView.setText(buildHoursText(store));
    }

    private String buildHoursText(StoreInfo store) {
        // Recorded here rather than in showStore, so the click handler always sees the last store
        // passed in, even null.
        selectedStore = store;
        String hoursText;
        // Detailed hours appear only when the store has hours and isOpen() is true; every other
        // case falls to the permanently-closed or unselected message.
        if(store != null && store.getHours() != null && store.isOpen()) {
            final StoreInfo.StoreHours hours = store.getHours();
            // Open now shows the closing time. If today's weekday equals hours.getDay(), the
            // opening time is shown for today; otherwise the weekday is named. getDay() is
            // compared directly with Calendar.DAY_OF_WEEK, so it must use Calendar's numbering,
            // Sunday = 1 through Saturday = 7.
            if(store.isOpenNow()) {
                hoursText = getString(R.string.store_open_until, hours.getCloseTime().toString(placeholder));
            } else if(clock.getCalendar().get(Calendar.DAY_OF_WEEK) == hours.getDay()) {
                hoursText = getString(R.string.store_opening, hours.getOpenTime().toString(placeholder));
            } else {
                // Example: if today is Tuesday (3) and getDay() is 5, DAY_OF_WEEK is set to 5 and
                // the text names Thursday. Locale.US keeps the weekday name in English whatever
                // the device locale is.
                Calendar c = clock.getCalendar();
                c.set(Calendar.DAY_OF_WEEK, hours.getDay());
                String day = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
                hoursText = getString(R.string.store_opening_different_day, day, hours.getOpenTime().toString(placeholder));
            }
        } else {
            // isPermanentlyClosed is consulted only when the hours are missing or the store is not
            // open.
            hoursText = (store != null && store.isPermanentlyClosed()) ?getString(R.string.store_permanently_closed) : getString(R.string.store_unselected_message);
        }
        return hoursText;
    }
}
