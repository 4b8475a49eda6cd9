/*
 * Binds the purchase item list of the details screen and routes a tap on a row to the target
 * activity, passing only the row position. A single view lookup serves both the field and the
 * item-click handler. unbind detaches the handler and drops the references, and throws if it is
 * called again.
 */
package com.seldevik.android.feature.purchases;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class PurchaseDetailsActivity_ViewBinding implements Unbinder {

    private PurchaseDetailsActivity target;

    private View itemListView;

    public PurchaseDetailsActivity_ViewBinding(final PurchaseDetailsActivity target, View source) {
        this.target = target;
        // One lookup is enough because the same id feeds a field and a method; the description
        // names both for the error message.
        View view = Utils.findRequiredView(source, R.id.purchase_details_item_list, "field 'itemList' and method 'displayShippingInformation'");
        // castView checks the found view against ListView and throws with the field name if it is
        // not one.
        target.itemList = Utils.castView(view, R.id.purchase_details_item_list, "field 'itemList'", ListView.class);
        itemListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the adapter position p2 reaches the activity; the row view p1 and the row
                // id p3 are ignored.
                target.displayShippingInformation(p2);
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.itemList = null;
            ((AdapterView<?>) itemListView).setOnItemClickListener(null);
            // The listener is removed before the reference is cleared, because the cleared field
            // is the only handle left to reach that view.
            itemListView = null;
        }
    }
}
