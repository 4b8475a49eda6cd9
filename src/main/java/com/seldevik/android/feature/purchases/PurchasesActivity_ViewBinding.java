/*
 * Wires the purchases screen for a target activity. It binds four filter buttons, the empty-state
 * views, a count label and a swipe-refresh layout. It sends taps on two buttons and on list rows
 * back to target methods. The three views that get listeners are kept in fields so unbind can
 * detach them. unbind clears every bound field, and a repeated call throws.
 */
package com.seldevik.android.feature.purchases;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class PurchasesActivity_ViewBinding implements Unbinder {

    private PurchasesActivity target;

    /**
     * These views have no field on the activity; they are held here only to remove their listeners
     * during unbind.
     */
    private View startShoppingView, findStoreView, purchasesListView;

    public PurchasesActivity_ViewBinding(final PurchasesActivity target, View source) {
        this.target = target;
        // The four filter buttons must be PurchaseFilterButton instances or the lookup throws; one
        // field is bound per filter kind.
        target.allFilter = Utils.findRequiredViewAsType(source, R.id.purchase_filter_all, "field 'allFilter'", PurchaseFilterButton.class);
        target.onlineFilter = Utils.findRequiredViewAsType(source, R.id.purchase_filter_online, "field 'onlineFilter'", PurchaseFilterButton.class);
        target.homeDeliveryFilter = Utils.findRequiredViewAsType(source, R.id.purchase_filter_home_delivery, "field 'homeDeliveryFilter'", PurchaseFilterButton.class);
        target.inStoreFilter = Utils.findRequiredViewAsType(source, R.id.purchase_filter_instore, "field 'inStoreFilter'", PurchaseFilterButton.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.purchases_empty_message, "field 'emptyMessage'", TextView.class);
        // emptyView is bound as a plain View with no type check, since the activity only needs its
        // generic View methods.
        target.emptyView = Utils.findRequiredView(source, R.id.purchases_none, "field 'emptyView'");
        target.transactionCount = Utils.findRequiredViewAsType(source, R.id.transaction_count, "field 'transactionCount'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.purchases_activity_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.purchase_start_shopping, "method 'clickStartShopping'");
        startShoppingView = view;
        // Debounced so that a fast double tap on start shopping triggers clickStartShopping once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickStartShopping();
            }
        });
        view = Utils.findRequiredView(source, R.id.purchase_find_store, "method 'clickFindStore'");
        findStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickFindStore();
            }
        });
        // The list is found without a type check, but the cast below needs an AdapterView, so
        // purchases_list must be one or binding fails with ClassCastException.
        view = Utils.findRequiredView(source, R.id.purchases_list, "method 'itemClick'");
        purchasesListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // The activity receives only the tapped row's position, not its view or row id.
                target.itemClick(p2);
            }
        });
    }

    @Override
    public void unbind() {
        PurchasesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is nulled first so any later unbind call fails fast instead of running the
            // clearing again.
            this.target = null;
            target.allFilter = null;
            target.onlineFilter = null;
            target.homeDeliveryFilter = null;
            target.inStoreFilter = null;
            target.emptyMessage = null;
            target.emptyView = null;
            target.transactionCount = null;
            target.swipeRefreshLayout = null;
            // Each listener is cleared before its view reference is dropped, because the listeners
            // capture the activity.
            startShoppingView.setOnClickListener(null);
            startShoppingView = null;
            findStoreView.setOnClickListener(null);
            findStoreView = null;
            ((AdapterView<?>) purchasesListView).setOnItemClickListener(null);
            purchasesListView = null;
        }
    }
}
