/*
 * Holds one offer, with its value, optional codes and expiry, and type, and maps it to an offer
 * id. The id follows the type's ordinal and, for some types, whether the value is 3 or 5.
 */
package app.purchase2

import app.inbox.OfferType

data class OfferJustForYou(
    val value: Int,
    val promoCode: String?,
    val couponNumber: String?,
    val expirationDate: String?,
    val offerType: OfferType
) {
    // Maps the offer type (by declaration order) together with the value to an offer id
    fun offerTypeId(): Int {
        // For example, ordinal 5 with value 5 gives 2, while any other value gives 3.
        return when (offerType.ordinal) {
            0 -> 14
            1 -> if (value == 3) 10 else 11
            2 -> 8
            3 -> 9
            4 -> 12
            5 -> if (value == 5) 2 else 3
            6 -> 15
            7 -> 13
            8 -> if (value == 5) 6 else 7
            9 -> if (value == 5) 4 else 5
            10 -> 0
            11 -> 16
            12 -> 1
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
