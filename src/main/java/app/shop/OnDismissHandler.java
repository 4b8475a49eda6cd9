package app.shop;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.seldevik.android.feature.shop.BarcodeScannerActivity;

/**
 * This dismiss listener serves two dialogs. kind decides how target is cast.
 */
public final class OnDismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target; // Object: used as BarcodeScannerActivity and JsResult

    // kind 0 resets the scanner activity; any other value confirms the JsResult
    public OnDismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            // kind and target must match. A wrong target type throws ClassCastException only at
            // dismiss time.
            case 0: {
                // Scanner dialog dismissed: clear its state and notify the capture manager.
                final BarcodeScannerActivity activity = (BarcodeScannerActivity) target;
                activity.dialogShown = false;
                activity.product = null;
                Q4.j_2 captureManager = activity.captureManager;
                // When the capture manager is null, only the activity's fields are cleared.
                if (captureManager != null) {
                    captureManager.e();
                }
                break;
            }
            default: {
                // JavaScript alert/confirm dismissed: confirm the WebView JsResult.
                ((JsResult) target).confirm();
                break;
            }
        }
    }
}
