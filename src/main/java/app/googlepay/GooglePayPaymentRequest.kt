package app.googlepay

import com.braintreepayments.api.googlepay.GooglePayBillingAddressFormat as BillingAddressFormat
import com.braintreepayments.api.googlepay.GooglePayTotalPriceStatus as PriceStatus

/**
 * The Google Pay request handed to the payment client. totalPrice is kept as a String, not a
 * number. The var fields can be changed after construction.
 */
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
    val allowedPaymentMethods: Map<String, Boolean>,
    val tokenizationSpecifications: Map<String, String>,
    val allowedAuthMethods: Map<String, ArrayList<String>>,
    val allowedCardNetworks: Map<String, String>
)
