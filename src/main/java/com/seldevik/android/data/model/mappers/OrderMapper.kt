/*
 * Turns order network models into Purchase and PurchaseItem display models. toPurchases sends each
 * Order through Order.toPurchase and drops the orders that give null, and each order's items go
 * through OrderItem.toPurchase. Missing text becomes an empty string, while billing amounts pass
 * through unchanged. Item prices are parsed leniently and formatted as US currency.
 */
package com.seldevik.android.data.model.mappers

import com.seldevik.android.data.model.Order
import com.seldevik.android.data.model.OrderItem
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import app.purchase.Purchase
import app.purchase.PurchaseItem

// Converts an Order to a Purchase; null when the order has no id
private fun Order.toPurchase(): Purchase? {

    // Joins line1, then line2 when it is non-empty, then "city, state zip", each on its own line;
    // a missing shipping address gives an empty string.
    val deliveryAddress = orderShipping?.address?.let { address ->
        var formatedAddressLine1 = address.line1

        if (address.line2.isNullOrEmpty().not()) {
            formatedAddressLine1 += "\n" + address.line2
        }

        formatedAddressLine1 += "\n" + "${address.city}, ${address.state}" + " " + address.zip
        formatedAddressLine1
    } ?: ""

    val shippingMethod = orderShipping?.Method ?: ""

    // storePickupAddress
    val pickupItem = items?.firstOrNull { it.isInStorePickup }
    // Only the first in-store-pickup item supplies the pickup address and name; both are empty
    // when no item qualifies or items is null.
    val pickupItemLoc = pickupItem?.let {
        "${it.pickupStoreName}\n${it.pickupStoreAddress}\n${it.pickupStoreCity}, ${it.pickupStoreState} ${it.pickupStoreZip}"
    } ?: ""
    val pickupStoreName = if (pickupItem != null) pickupItem.pickupStoreName else ""

    // A null or empty OrderNumber falls back to the id, and a null OrderType is passed as an empty
    // string.
    return Id?.let { id ->
        Purchase(
            id = id,
            purchaseNumber = (OrderNumber?.takeIf { it.isNotEmpty() } ?: id),
            purchaseType = app.purchase.OrderType.fromString(OrderType ?: ""),
            purchaseDate = dateString ?: "",
            isStorePickupOnly = isStorePickupOnly,
            shippingAddress = deliveryAddress,
            shippingMethod = shippingMethod,
            storeLocationName = StoreLocationName ?: "",
            pickupStoreAddress = pickupItemLoc,
            pickupStoreName = pickupStoreName,
            subtotal = orderBilling?.Subtotal,
            tax = orderBilling?.Tax,
            discount = orderBilling?.Discount,
            tip = deliveryTip,
            shippingCost = orderBilling?.ShippingTotal,
            totalCost = orderBilling?.Total,
            shippingProtectionAmount = shippingProtectionAmount,
            showProtectionLink = showProtectionLink,
            items = items?.map { item -> item.toPurchase() } ?: emptyList(),
        )
    }
}

private fun OrderItem.toPurchase(): PurchaseItem {

    // prodId and rawCost stay 0 when Product is null or a field fails to parse, for example a
    // ProductId of "abc".
    val itemProduct = Product
    var prodId = 0
    var rawCost = 0.0
    if (itemProduct != null) {
        try {
            prodId = Integer.parseInt(itemProduct.ProductId)
        } catch (e: NumberFormatException) {
        }
        try {
            rawCost = itemProduct.Price.toDouble()
        } catch (e: NumberFormatException) {
        }
    }
    val prodBrandName = if (itemProduct != null) itemProduct.Brand else ""
    val description = if (itemProduct != null) itemProduct.DisplayName ?: "" else ""
    val prodColor = if (itemProduct != null) itemProduct.Color ?: "" else ""
    val prodSize = if (itemProduct != null) itemProduct.Size?.Display ?: "" else ""

    // An item counts as a return only when no product id was parsed and the transaction type is
    // exactly "Return".
    val isReturn = (prodId == 0 && "Return" == ItemTransactionType)
    // Negative amounts get the minus before the currency symbol and no suffix, so -5.0 formats as
    // "-$5.00".
    val numberFormatter = (NumberFormat.getCurrencyInstance(Locale.US) as DecimalFormat).apply {
        negativePrefix = "-" + positivePrefix
        negativeSuffix = ""
    }
    val cost =  numberFormatter.format(rawCost)
    // A status such as "IN TRANSIT" becomes "In Transit"; a null status becomes empty.
    val status = (OrderLineStatus?.capitalizeAllWords() ?: "")
    val purchaseItemImg = Product?.ImageUrl

    // The last four arguments are positional, so their order must match the PurchaseItem
    // constructor.
    return PurchaseItem(
        productId = prodId,
        brand = prodBrandName,
        model = description,
        color = prodColor,
        size = prodSize,
        price = rawCost,
        formattedPrice = cost,
        status = status,
        isAReturn = isReturn,
        imageUrl = purchaseItemImg,
        isInStorePickup,
        ShippingTrackingNumber,
        ShippingTrackingUrl,
        ReturnUkid
        )
}

// Lower-cases each space-separated word and upper-cases its first letter
fun String?.capitalizeAllWords(): String? {
    // Splitting on single spaces keeps empty words, so double spaces survive; a null receiver
    // returns null.
    return this?.split(" ")?.joinToString(separator = " ") { word ->
        word.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
    }
}

/**
 * Orders without an id are dropped, so the result can be shorter than the input.
 */
fun List<Order>.toPurchases(): List<Purchase> =
    mapNotNull { it.toPurchase() }
