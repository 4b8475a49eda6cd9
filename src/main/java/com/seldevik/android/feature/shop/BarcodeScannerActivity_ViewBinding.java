/*
 * Binds six required views of the barcode scanner screen into the target activity: an information
 * panel with title and details text, the scanner view, a flashlight toggle button and a progress
 * bar. No listeners are attached here, so unbind only nulls those fields. A second unbind throws
 * IllegalStateException.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class BarcodeScannerActivity_ViewBinding implements Unbinder {

    private BarcodeScannerActivity target;

    public BarcodeScannerActivity_ViewBinding(BarcodeScannerActivity target, View source) {
        this.target = target;
        // Each lookup also checks the view's class; a layout that gives information a different
        // view type fails here rather than later in the activity.
        target.informationLayout = Utils.findRequiredViewAsType(source, R.id.information, "field 'informationLayout'", LinearLayout.class);
        target.informationTitle = Utils.findRequiredViewAsType(source, R.id.information_title, "field 'informationTitle'", TextView.class);
        target.informationDetails = Utils.findRequiredViewAsType(source, R.id.information_details, "field 'informationDetails'", TextView.class);
        // DecoratedBarcodeView comes from the journeyapps barcode scanner library; the layout must
        // declare barcode_scanner as that type.
        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
        // The button is only bound here; no click handler is attached by this class, so any
        // flashlight toggling is wired elsewhere.
        target.toggleFlashlightButton = Utils.findRequiredViewAsType(source, R.id.toggle_flashlight, "field 'toggleFlashlightButton'", ImageButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.barcode_scanner_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BarcodeScannerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields makes the binding single-use, and the
            // IllegalStateException branch guards against a double unbind.
            this.target = null;
            target.informationLayout = null;
            target.informationTitle = null;
            target.informationDetails = null;
            target.barcodeScannerView = null;
            target.toggleFlashlightButton = null;
            target.progressBar = null;
        }
    }
}
