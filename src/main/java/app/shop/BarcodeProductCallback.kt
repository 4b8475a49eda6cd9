/*
 * Handles the Retrofit response of a product lookup started by the barcode scanner activity, and
 * updates that activity's state and views. The mode field picks the path. Mode 0 opens the product
 * dialog, or refreshes the product already in it while the dialog is shown. Any other mode records
 * a scan-success analytics action before opening the dialog. Both paths read and change shared
 * activity state: product, productDialog, dialogShown, torchEnabled and binding. A failed lookup
 * records an error with the code and the torch state; in a non-zero mode it also clears the
 * product, shows not-found text and resumes the capture manager.
 */
package app.shop

import android.os.Parcelable
import android.view.View
import androidx.collection.ArrayMap
import app.analytics2.AnalyticsEvent4
import app.analytics2.CrashReporter
import app.base.BaseActivity
import account.ui.ActionClickListener
import com.bumptech.glide.AppHelpers
import com.seldevik.android.R
import com.seldevik.android.feature.shop.BarcodeScannerActivity
import com.seldevik.android.network.response.ProductBaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * code is reported under the product_id key in mode 0 errors and under upc otherwise; only mode 0
 * gets its own handling, and every other value takes the scan path.
 */
class BarcodeProductCallback(@JvmField val activity: BarcodeScannerActivity, @JvmField val code: String, @JvmField val mode: Int) : Callback<ProductBaseResponse> {
    override fun onResponse(call: Call<ProductBaseResponse>, response: Response<ProductBaseResponse>) {
        // The activity's progress indicator is hidden on every response, valid or not, before
        // either path runs.
        BaseActivity.showProgress(activity, false)

        if (mode == 0) {
            if (activity.isValidResponse(response)) {
                if (activity.dialogShown) {
                    activity.productDialog?.binding?.productPreviewProgress?.setVisibility(View.GONE)
                }
                val baseResponse = response.body() as ProductBaseResponse?
                val body = baseResponse?.value!!

                // if dialog showing we're clicking through the products
                if (activity.dialogShown) {
                    // Each listed field is copied from the freshly converted model into the
                    // existing product object instead of replacing that object; the colors list is
                    // kept as it is, and only its selected flags are rewritten below.
                    if (activity.product != null) {
                        val tempProduct = AppHelpers.toProductModel(body)

                        activity.product!!.productId = tempProduct.productId
                        activity.product!!.brand = tempProduct.brand
                        activity.product!!.name = tempProduct.name

                        activity.product!!.price = tempProduct.price
                        activity.product!!.previousPrice = tempProduct.previousPrice
                        activity.product!!.amountSaved = tempProduct.amountSaved
                        activity.product!!.percentSaved = tempProduct.percentSaved

                        activity.product!!.mapPolicy = tempProduct.mapPolicy
                        activity.product!!.isPriceHidden = tempProduct.isPriceHidden

                        activity.product!!.numberOfReviews = tempProduct.numberOfReviews
                        activity.product!!.starRating = tempProduct.starRating

                        activity.product!!.isClearance = tempProduct.isClearance
                        activity.product!!.isOnlyAtStore = tempProduct.isOnlyAtStore

                        activity.product!!.colorDisplayName = tempProduct.colorDisplayName

                        // mark the color matching the selected product id
                        for ((index, color) in activity.product!!.colors.withIndex()) {
                            // A color is marked selected only if its productId equals the new
                            // selected color's id; when tempProduct has no selected color, the
                            // comparison is against null, so only colors whose productId is null
                            // end up selected.
                            color.selected = color.productId == tempProduct.selectedColor?.productId
                        }

                        // Null when no color matched.
                        activity.product!!.selectedColor = activity.product!!.colors.firstOrNull { p -> p.selected }
                    }

                    activity.productDialog?.let { dialog ->
                        val list = dialog.binding.colorsRecyclerView
                        // The layout manager's state is saved before the adapter is replaced and
                        // restored afterwards, so the colour row keeps its scroll position while
                        // the new adapter draws the updated selected flags.
                        val state: Parcelable? = list.layoutManager?.onSaveInstanceState()
                        list.adapter = ProductPreviewAdapter(dialog.product.colors, CallbackDispatcher(dialog, 0))
                        list.layoutManager?.onRestoreInstanceState(state)
                        dialog.bindProduct()
                    }
                } else {
                    activity.showProductDialog(body)
                }
            } else {
                // A 404 response, for example, gives a title such as 404 Not Found, which becomes
                // the recorded exception's message.
                val title = "${response.code()} ${response.message()}"
                val flashlight = if (activity.torchEnabled) "On" else "Off"

                val extraInfo = ArrayMap<String, String>(3)
                extraInfo["product_id"] = code
                extraInfo["flashlight"] = flashlight
                CrashReporter.recordError(extraInfo.toString(), Exception(title))

                activity.showMessageOnUiThread(
                    "An Error Occurred",
                    "Sorry, we didn't find any information for that selection"
                )
            }
        } else {
            if (activity.isValidResponse(response)) {
                val baseResponse = response.body() as ProductBaseResponse?
                val body = baseResponse?.value!!

                val tracker = activity.analyticsManager
                val torchEnabled = activity.torchEnabled
                val productId = body.productId ?: ""
                // Removes every character other than digits and dots, so a price of $1,299.99
                // becomes 1299.99; a missing price becomes 0.
                val price = body.currentPrice?.replace("[^\\d.]+".toRegex(), "") ?: "0"

                val properties = mapOf(
                    "product_id" to productId,
                    "&&events" to "event14",
                    "&&products" to ";" + productId + ";;;event14=" + price + ";eVar20=" + code,
                    "barcode.flashlight" to if (torchEnabled) "On" else "Off"
                )
                tracker.trackAction(AnalyticsEvent4.BARCODE_SCAN_SUCCESS, properties)
                activity.showProductDialog(body)
            } else {
                val title = "${response.code()} ${response.message()}"
                val flashlight = if (activity.torchEnabled) "On" else "Off"

                val extraInfo = ArrayMap<String, String>(3)
                extraInfo["upc"] = code
                extraInfo["flashlight"] = flashlight
                CrashReporter.recordError(extraInfo.toString(), Exception(title))

                activity.analyticsManager.trackFlashlight(AnalyticsEvent4.BARCODE_PRODUCT_NOT_FOUND, code, activity.torchEnabled)

                // The product is cleared and the information texts are switched to the not-found
                // strings before the capture manager resumes.
                activity.product = null

                val binding = activity.binding
                binding.informationTitle.setText(R.string.scanner_not_found_title)
                binding.informationDetails.setText(R.string.scanner_not_found_details)

                activity.captureManager?.onResume()
            }
        }
    }

    /**
     * On a network failure, mode 0 hides the dialog spinner and shows the server error with a
     * listener that carries the code. Other modes track the failure with the torch state, show the
     * error with no listener and resume the capture manager.
     */
    override fun onFailure(call: Call<ProductBaseResponse>, t: Throwable) {
        if (mode == 0) {
            if (activity.dialogShown) {
                activity.productDialog?.binding?.productPreviewProgress?.setVisibility(View.GONE)
            }
            activity.showServerError(
                t,
                ActionClickListener(7, activity, code)
            )
        } else {
            activity.analyticsManager.trackFlashlight(
                AnalyticsEvent4.BARCODE_SERVER_FAILURE,
                code,
                activity.torchEnabled
            )
            activity.showServerError(t, null)
            activity.captureManager?.onResume()
        }
    }
}
