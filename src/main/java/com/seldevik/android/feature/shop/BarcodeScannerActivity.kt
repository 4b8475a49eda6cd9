/*
 * Runs a camera barcode scanner that decodes continuously, looks up each new code through a
 * Retrofit product service, and shows the product in a preview dialog. onCreate checks five views,
 * wires the flashlight toggle, registers this activity as the decode callback, and sets up the
 * capture and beep managers. The capture manager follows the activity's pause, resume, save and
 * destroy calls, except that resume is skipped while dialogShown is true; the dialog's dismiss
 * listener resumes it. lastResult suppresses repeat scans until a dialog is shown or a new intent
 * arrives. retrofit is lateinit and must be assigned before any scan or fetch.
 */
package com.seldevik.android.feature.shop

import app.analytics2.AnalyticsEvent2
import app.analytics2.CrashReporter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import com.seldevik.android.network.response.ProductBaseResponse
import com.seldevik.android.network.response.ProductResponse
import com.seldevik.android.service.ProductService
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import app.layout.binding.ActivityBarcodeScannerBinding
import retrofit2.Response
import retrofit2.Retrofit
import app.shop.BarcodeProductCallback
import app.shop.BarcodeScannerBase
import app.shop.ProductModel
import app.shop.ProductPreviewDialog

class BarcodeScannerActivity :
    BarcodeScannerBase(),
    BarcodeCallback {

    /**
     * Accessing this before assignment throws UninitializedPropertyAccessException in
     * barcodeResult or fetchProduct.
     */
    lateinit var retrofit: Retrofit

    var captureManager: CaptureManager? = null
    var beepManager: BeepManager? = null
    /**
     * The last code sent for lookup. barcodeResult ignores the same value again, and
     * showProductDialog and onNewIntent clear it.
     */
    var lastResult: String? = null
    /**
     * True from showProductDialog until the dialog is dismissed. It gates onResume and decides
     * where showProgress draws.
     */
    var dialogShown: Boolean = false
    var product: ProductModel? = null
    var productDialog: ProductPreviewDialog? = null
    /**
     * The only record of torch state, because the TorchListener callbacks below do nothing.
     */
    var torchEnabled: Boolean = false
    lateinit var binding: ActivityBarcodeScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the device has no flash, the toggle is hidden after inflation.
        val hasFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

        val view = layoutInflater.inflate(R.layout.activity_barcode_scanner, null, false)
        // id tracks the next view checked, so the exception names the first missing one.
        var id = R.id.barcode_scanner
        val barcodeScanner = ViewBindings.findChildViewById<DecoratedBarcodeView>(view, R.id.barcode_scanner)
        if (barcodeScanner != null) {
            id = R.id.information
            val information = ViewBindings.findChildViewById<LinearLayout>(view, R.id.information)
            if (information != null) {
                id = R.id.information_details
                val informationDetails = ViewBindings.findChildViewById<TextView>(view, R.id.information_details)
                if (informationDetails != null) {
                    id = R.id.information_title
                    val informationTitle = ViewBindings.findChildViewById<TextView>(view, R.id.information_title)
                    if (informationTitle != null) {
                        id = R.id.toggle_flashlight
                        val toggleFlashlight = ViewBindings.findChildViewById<ImageButton>(view, R.id.toggle_flashlight)
                        if (toggleFlashlight != null) {
                            val root = view as RelativeLayout
                            val binding = ActivityBarcodeScannerBinding(
                                root,
                                barcodeScanner,
                                information,
                                informationDetails,
                                informationTitle,
                                toggleFlashlight
                            )
                            setContentView(root)

                            if (!hasFlash) toggleFlashlight.visibility = View.GONE
                            toggleFlashlight.setOnClickListener {
                                torchEnabled = !torchEnabled
                                // mutate() keeps the red tint off other drawables that share this
                                // background's state. Turning the torch off clears the filter.
                                toggleFlashlight.background.mutate().colorFilter =
                                    if (torchEnabled) {
                                        PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP)
                                    }
                                    else {
                                        null
                                    }

                                // The flag is flipped first. Starting from false, one tap sets it
                                // true, tints the button and turns the torch on.
                                if (torchEnabled) barcodeScanner.setTorchOn() else barcodeScanner.setTorchOff()
                            }

                            barcodeScanner.setTorchListener(
                                object : DecoratedBarcodeView.TorchListener {
                                    override fun onTorchOn() = Unit
                                    override fun onTorchOff() = Unit
                                }
                            )

                            barcodeScanner.setStatusText("")
                            // Each decoded result arrives in barcodeResult on this activity.
                            barcodeScanner.decodeContinuous(this)
                            // Assigned here, and read later by onKeyDown, showServerError and
                            // showProductDialog.
                            this.binding = binding

                            applyInsetsOnlyBottom(root)

                            // The integrator is used only to build a scan intent limited to
                            // product code formats, which the CaptureManager reads.
                            val integrator = IntentIntegrator(this@BarcodeScannerActivity)
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.PRODUCT_CODE_TYPES)

                            val capture = CaptureManager(this, this.binding.barcodeScanner)
                            captureManager = capture
                            capture.initializeFromIntent(integrator.createScanIntent(), savedInstanceState)

                            beepManager = BeepManager(this)
                            // Scans vibrate but do not beep.
                            beepManager?.isVibrateEnabled = true
                            beepManager?.isBeepEnabled = false
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null.
        val message = "Missing required view with ID: " + view.resources.getResourceName(id)
        throw NullPointerException(message)
    }

    override fun onDestroy() {
        // Closes the preview dialog before teardown. The capture manager is released after
        // super.onDestroy.
        productDialog?.dismiss()
        super.onDestroy()
        captureManager?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Capture stays paused while the preview is up, and the dismiss listener resumes it.
        if (!dialogShown) captureManager?.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets the first chance at the key. Default handling runs only if it
        // returns false.
        return binding.barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onScreenResumed() {
        analyticsManager.trackScreen(AnalyticsEvent2.BARCODE_SCANNER, buildOriginExtras())
    }

    override fun barcodeResult(result: BarcodeResult) {
        // Results without text are dropped.
        val text = result.text ?: return
        // ignore a repeat of the last scanned code
        if (text == lastResult) return

        // Pauses decoding while the lookup runs. This method does not resume it.
        captureManager?.onPause()
        // Set before the request, so scanning "A" again during the lookup is ignored while "B"
        // goes through.
        lastResult = text
        beepManager?.playBeepSoundAndVibrate()

        setProgressVisible(R.string.progress_title, true)

        val productService = retrofit.create(ProductService::class.java)
        val call = productService.getProductFromUpc(text)
        // The callback gets the scanned text. fetchProduct uses the same callback class with a
        // product id and a different integer.
        call.enqueue(BarcodeProductCallback(this, text, 1))
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Resets scan state so any code, including the previous one, is looked up again.
        lastResult = null
        product = null
        productDialog?.dismiss()
        dialogShown = false
    }

    /**
     * Passed to the preview dialog as its product-id callback.
     */
    fun loadProduct(productId: String) = fetchProduct(productId)

    /** Looks up a product by id (a colour tapped in the preview, or a retry). */
    fun fetchProduct(productId: String) {
        // Progress appears inside the dialog when it is up, otherwise screen-wide.
        showProgress()

        val productService = retrofit.create(ProductService::class.java)
        val call = productService.getProductFromProductId(productId)
        call.enqueue(BarcodeProductCallback(this, productId, 0))
    }

    private fun showProgress() {
        // If dialogShown is true but productDialog is null, no progress is shown.
        if (dialogShown) productDialog?.let { it.binding.productPreviewProgress.visibility = View.VISIBLE }
        else setProgressVisible(R.string.progress_title, true)
    }

    fun showServerError(t: Throwable?, callback: View.OnClickListener?) {
        // Hides progress first. The error is recorded only for a non-null throwable, and the retry
        // action is added only when a callback is given.
        setProgressVisible(R.string.progress_title, false)
        t?.let { CrashReporter.recordError(null, it) }

        val snackbar = Snackbar.make(binding.information, R.string.scanner_server_error, Snackbar.LENGTH_LONG)
        if (callback != null) snackbar.setAction(R.string.scanner_retry, callback)
        snackbar.show()
    }

    fun isValidResponse(response: Response<ProductBaseResponse>): Boolean {
        // The cast throws ClassCastException if the body's value is some other non-null type. A
        // successful response with a null productId returns false.
        val value = response.body()?.value as ProductResponse?
        return response.isSuccessful && value != null && value.productId != null
    }

    fun showProductDialog(response: ProductResponse) {
        // Cleared so the same code can be scanned again after this preview.
        lastResult = null
        product = com.bumptech.glide.AppHelpers.toProductModel(response)

        val model = product!!
        val provider = urlProvider

        // Tapping a choice in the dialog calls loadProduct, which fetches that product and shows
        // progress inside the dialog.
        productDialog = ProductPreviewDialog(this, model, provider) { productId ->
            loadProduct(productId)
        }.apply {
            // Dismissing clears the flag and restarts capture unless the activity is going away.
            setOnDismissListener {
                // Cleared on every dismiss. Capture restarts only if the activity is not finishing
                // or destroyed.
                dialogShown = false
                if (!isFinishing && !isDestroyed) captureManager?.onResume()
            }
        }
        // Set even when the dialog is not shown below, so onResume keeps capture paused.
        dialogShown = true

        // Not shown on an activity that is finishing.
        if (!isFinishing) {
            productDialog?.show()
        }

        // The information area shows the scanner info texts once a product has loaded.
        binding.informationTitle.setText(R.string.scanner_info_title)
        binding.informationDetails.setText(R.string.scanner_info_details)
    }
}
