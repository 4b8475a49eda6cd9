/*
 * Wraps a PaymentNonce in an ActivityUtils subtype, so the nonce can be passed wherever that type
 * is accepted.
 */
package app.payment

import app.util.ActivityUtils

class NonceResult(val nonce: PaymentNonce) : ActivityUtils()
