/*
 * Converts fetched purchases into PurchaseUI display models kept by ListingViewModel. It posts
 * loading and asks the repository for purchases. If the list is null, it posts the error and
 * returns without touching purchaseUIList. Otherwise it clears the list, drops UNKNOWN orders,
 * formats each order's date and amounts, groups its items by return id behind header entries, and
 * appends the results before posting success.
 */
package app.listing.viewmodel

import app.helpers.CommonHelpers
import app.purchase.OrderType
import app.purchase2.PurchaseDetailsGroup
import app.purchase2.PurchaseUI
import com.bumptech.glide.MoneyText
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

suspend fun ListingViewModel.loadListings() {
    mLoading.postLoading()
    val (localList, error) = useCase.repository.fetchPurchases()
    // Failure is decided by the list being null, not by the error value.
    if (localList == null) {
        mLoading.postError(error)
        return
    }
    purchaseUIList.clear()
    val filtered = localList.filter { it.purchaseType != OrderType.UNKNOWN }
    val processed = filtered.map { purchase ->
        val storeName = if (purchase.purchaseType == OrderType.IN_STORE) purchase.storeLocationName else null
        val purchaseDate = CommonHelpers.reformatDate(
            purchase.purchaseDate, "yyyy-MM-dd'T'HH:mm:ss", "MMMM d, yyyy"
        )
        val showShipping = !purchase.isStorePickupOnly
        val items = purchase.items
        val showStore = items.any { it.isInStorePickup }
        val subtotal = MoneyText.format(purchase.subtotal)
        val tax = MoneyText.format(purchase.tax)
        val discount = MoneyText.format(purchase.discount)
        val shippingCost = purchase.shippingCost
        // A null cost gives an empty string. A positive cost gives a US-style two-decimal number
        // built without MoneyText, so 1234.5 becomes "1,234.50". Zero or negative gives "Free".
        val shippingCostStr = when {
            shippingCost == null -> ""
            shippingCost > 0 -> {
                val nf = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
                nf.minimumFractionDigits = 2
                nf.maximumFractionDigits = 2
                nf.negativePrefix = "-" + nf.positivePrefix
                nf.negativeSuffix = ""
                nf.format(shippingCost)
            }
            else -> "Free"
        }
        val tip = MoneyText.format(purchase.tip)
        val totalCost = MoneyText.format(purchase.totalCost)
        val protectionAmount = MoneyText.format(purchase.shippingProtectionAmount)
        val showProtectionLink = purchase.showProtectionLink
        // Items grouped by return id, each group headed by a summary entry; items without an id go last
        val groupList = arrayListOf<Any>().apply {
            // groupBy keeps first-seen key order; null or empty return ids share the "UNDEFINED"
            // key.
            val test = items.groupBy { if (it.returnUkid.isNullOrEmpty()) "UNDEFINED" else it.returnUkid }
            val keys = ArrayList<String?>(test.keys)
            // Moving "UNDEFINED" to the end turns keys A, UNDEFINED, B into A, B, UNDEFINED.
            if (keys.indexOf("UNDEFINED") >= 0) {
                keys.remove("UNDEFINED")
                keys.add("UNDEFINED")
            }
            // Each group adds a header from its first item's tracking number and URL, blank when
            // null, plus the group size, then the group's items.
            keys.forEach { uuida ->
                test[uuida]?.firstOrNull()?.let { ufo ->
                    add(PurchaseDetailsGroup(ufo.shippingTrackingNumber ?: "", ufo.shippingTrackingUrl ?: "", test[uuida]?.size ?: 0))
                    test[uuida]?.let { addAll(it) }
                }
            }
        }
        PurchaseUI(
            purchase.purchaseNumber, purchase.purchaseType,
            storeName, purchaseDate, showShipping,
            purchase.shippingAddress, purchase.shippingMethod,
            showStore, purchase.pickupStoreAddress, purchase.pickupStoreName,
            subtotal, tax, discount, tip, shippingCostStr, totalCost, protectionAmount, showProtectionLink, items, groupList
        )
    }
    purchaseUIList.addAll(processed)
    // Posted after the list is refilled, so observers reading purchaseUIList then see the new
    // entries.
    mLoading.postSuccess(true)
}
