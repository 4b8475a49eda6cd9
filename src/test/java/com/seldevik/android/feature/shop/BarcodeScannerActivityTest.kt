/*
 * Robolectric test that hands a decoded UPC-A result straight to the scanner activity, then polls
 * until a product dialog shows. It checks the dialog's name, price and color count, and that the
 * catalog request carried the scanned code as its upc parameter.
 */
package com.seldevik.android.feature.shop

import com.seldevik.android.application.LocalEnvironment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** Barcode scan -> product preview: the decoded UPC is looked up in the catalog and its product shown. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScannerActivityTest {
    /**
     * Created with each test instance, so each test gets its own backend.
     */
    private val backend = StubBackend().start()

    @After fun stop() = backend.stop()

    @Test
    fun aScannedUpcShowsItsProduct() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        val activity = Robolectric.buildActivity(BarcodeScannerActivity::class.java).setup().get()

        // As the camera's decoder hands it over.
        activity.barcodeResult(BarcodeResult(Result("012345678905", null, null, BarcodeFormat.UPC_A), null))
        // Up to 200 rounds of about 25 ms. Each round drains the main looper and returns as soon
        // as a showing dialog passes every check; a failed assertion ends the test at once.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.productDialog?.takeIf { it.isShowing }?.let { dialog ->
                assertEquals("Runner", dialog.binding.productName.text.toString())
                assertEquals("$59.99", dialog.binding.productPrice.text.toString())
                assertEquals(2, dialog.binding.colorsRecyclerView.adapter!!.itemCount)
                assertEquals("012345678905", backend.lastRequest("v6/catalog")!!.query("upc"))
                return
            }
            Thread.sleep(25)
        }
        // Reached only when no round found a showing dialog.
        throw AssertionError("no product shown")
    }
}
