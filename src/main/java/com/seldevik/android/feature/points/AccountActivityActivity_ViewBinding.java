/*
 * Binds three required views of the account activity screen into fields of the target activity
 * when constructed, and clears them again in unbind. There are no listeners here, so unbinding
 * only drops view references.
 */
package com.seldevik.android.feature.points;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class AccountActivityActivity_ViewBinding implements Unbinder {

    private AccountActivityActivity target;

    public AccountActivityActivity_ViewBinding(AccountActivityActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not in source or the view is not of the given
        // class; the quoted string names the field in that error.
        target.accountRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_activity_recycler_view, "field 'accountRecyclerView'", RecyclerView.class);
        target.noAccountActivityTV = Utils.findRequiredViewAsType(source, R.id.account_activity_no_activity_label, "field 'noAccountActivityTV'", FontTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.account_activity_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        AccountActivityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling this.target first means a second unbind call takes the IllegalStateException
            // branch instead of clearing twice.
            this.target = null;
            target.accountRecyclerView = null;
            target.noAccountActivityTV = null;
            target.progressBar = null;
        }
    }
}
