package app.googlepay

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so it can travel in a Bundle or Intent. totalPrice is kept as a String, not a
 * number. The var fields can be changed after construction.
 */
@Parcelize
class GooglePayPaymentRequest(
    val currencyCode: String,
    val totalPrice: String,
    val totalPriceStatus: PriceStatus,
    var isEmailRequired: Boolean,
    val isBillingAddressRequired: Boolean,
    var isShippingAddressRequired: Boolean,
    var billingAddressFormat: BillingAddressFormat?,
    var isPhoneNumberRequired: Boolean,
    var shippingAddressParameters: GooglePayShippingAddressParameters?,
    var isAllowPrepaidCards: Boolean,
    val isAllowCreditCards: Boolean,
    val merchantId: String?,
    val merchantName: String?,
    val gatewayMerchantId: String?,
    val isAssuranceDetailsRequired: Boolean,
    var countryCode: String?,
    val allowedPaymentMethods: Map<String, String>,
    val tokenizationSpecifications: Map<String, String>,
    val allowedAuthMethods: Map<String, String>,
    val allowedCardNetworks: Map<String, String>
) : Parcelable
