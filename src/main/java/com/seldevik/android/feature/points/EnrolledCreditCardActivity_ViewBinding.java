/*
 * Binds one footer text field and attaches debounced click handlers to two required views, each
 * forwarding to a method on the target activity. The clicked views are kept in fields because
 * unbind must reach them again to detach their listeners. A binding can be unbound only once; a
 * second call throws.
 */
package com.seldevik.android.feature.points;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class EnrolledCreditCardActivity_ViewBinding implements Unbinder {

    private EnrolledCreditCardActivity target;

    /**
     * These references exist only so unbind can remove the listeners; the target activity holds no
     * field for either view.
     */
    private View updatePaymentView, registerNowView;

    public EnrolledCreditCardActivity_ViewBinding(final EnrolledCreditCardActivity target, View source) {
        this.target = target;
        target.offersDisclaimer = Utils.findRequiredViewAsType(source, R.id.enrolled_credit_card_footer, "field 'offersDisclaimer'", FontTextView.class);
        View view;
        // This lookup is found by id only, with no type check, because it only needs
        // setOnClickListener, which every View has.
        view = Utils.findRequiredView(source, R.id.enrolled_credit_card_update_payment, "method 'loadUpdatePaymentUrl'");
        updatePaymentView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls
        // loadUpdatePaymentUrl once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.loadUpdatePaymentUrl();
            }
        });
        // The local view is reused for the second button; updatePaymentView already holds the
        // first one, so nothing is lost.
        view = Utils.findRequiredView(source, R.id.enrolled_credit_card_register_now, "method 'loadComenityUrl'");
        registerNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.loadComenityUrl();
            }
        });
    }

    @Override
    public final void unbind() {
        EnrolledCreditCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.offersDisclaimer = null;
            // Each anonymous listener captures target, so the listener is cleared before the view
            // reference is dropped to stop the view keeping the activity reachable.
            updatePaymentView.setOnClickListener(null);
            updatePaymentView = null;
            registerNowView.setOnClickListener(null);
            registerNowView = null;
        }
    }
}
