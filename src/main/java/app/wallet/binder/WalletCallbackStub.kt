/*
 * Decodes incoming binder transactions for callback interfaces and routes each one by the type
 * fixed at construction. Every branch first separates high system codes, which go to Binder, from
 * user codes, whose interface token is checked against the attached descriptor. Types 0, 1, 2, 3,
 * 5 and 6 then pass the parcel to a subclass dispatch method. Type 4 and every other type decode
 * the payload here, after casting this to a pay or wallet service callback. Type-4 code 1 and
 * wallet code 14 forward the decoded results to that callback's completion source.
 */
package app.wallet.binder

import android.os.BadParcelableException
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.common.Preconditions2
import app.dispatch2.MapUtils
import app.paycallback.PayServiceCallback
import app.paydata.PayDataResult
import app.paydata.PayDetailsResult
import app.paydata.PayInfoResult
import app.paydata.PayListResult
import app.paydata.PayResult
import app.payparcel.PayParcels
import app.walletextra.WalletExtras
import app.walletinternal.WalletDetails
import app.walletinternal.WalletEntry
import app.walletinternal.WalletInfo
import app.walletinternal.WalletItem
import app.walletinternal.WalletParcels
import app.walletinternal.WalletRecord
import app.walletinternal.WalletServiceCallback
import app.walletmodel.WalletPaymentResult
import app.walletmodel.WalletRequestResult
import app.walletmodel.WalletResponse
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.FullWallet
import com.google.android.gms.wallet.MaskedWallet

// One binder stub shared by several callback kinds; `type` selects how transactions are dispatched.
abstract class WalletCallbackStub(
    val type: Int,
) : Binder(),
    IInterface {
    /**
     * Attaches this binder under the given descriptor, which enforceInterface in onTransact
     * compares against; every listed type and the fallback attach identically, so type changes
     * only the dispatch.
     */
    constructor(descriptor: String, type: Int) : this(type) {
        when (type) {
            5, 6, 1, 2, 3 -> attachInterface(this, descriptor)
            else -> attachInterface(this, descriptor)
        }
    }

    /**
     * Type-1 handler; it receives no reply parcel, so it cannot write results back, and its return
     * becomes onTransact's result, with false telling the binder framework the call was not
     * handled.
     */
    abstract fun dispatchParcel(
        data: Parcel,
        code: Int,
    ): Boolean

    /**
     * Type-2 handler; it receives the reply parcel, so results can be written back to the caller.
     */
    abstract fun dispatchWithReply(
        code: Int,
        data: Parcel,
        reply: Parcel?,
    ): Boolean

    /**
     * Type-0 handler with the same arguments as dispatchWithReply.
     */
    abstract fun dispatchCall(
        code: Int,
        data: Parcel,
        reply: Parcel?,
    ): Boolean

    /**
     * Serves types 3 and 6; unless a subclass overrides it, every user-code transaction of those
     * types returns false.
     */
    open fun dispatchOptional(
        code: Int,
        data: Parcel,
        reply: Parcel?,
    ): Boolean = false

    /**
     * Type-5 handler; like dispatchParcel, it takes data before code and gets no reply parcel.
     */
    abstract fun dispatchIncoming(
        data: Parcel,
        code: Int,
    ): Boolean

    // Codes above 0xFFFFFF are offered to Binder first; all others must carry this interface's token.
    override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int,
    ): Boolean {
        // Each numbered branch first works out whether Binder.onTransact already handled the call;
        // for user codes up to 0xFFFFFF (16777215), enforceInterface throws SecurityException when
        // the caller wrote a different interface token, so no handler sees such calls.
        when (type) {
            0 -> {
                // A code such as 0x01000000 is above the limit, so Binder.onTransact sees it
                // first; if that returns false, dispatchCall still runs with the same code, and
                // this holds for every numbered type.
                val handled =
                    if (code > 16777215) {
                        super.onTransact(code, data, reply, flags)
                    } else {
                        data.enforceInterface(interfaceDescriptor)
                        false
                    }
                // A call that Binder already handled returns true without reaching the subclass,
                // so it is never processed twice.
                return if (!handled) {
                    dispatchCall(code, data, reply)
                } else {
                    true
                }
            }
            // Type 1 passes only data and code onward, so any reply for these calls stays empty.
            1 -> {
                val obj =
                    if (code > 16777215) {
                        super.onTransact(code, data, reply, flags)
                    } else {
                        data.enforceInterface(interfaceDescriptor)
                        false
                    }
                val handled =
                    if (!obj) {
                        dispatchParcel(data, code)
                    } else {
                        true
                    }
                return handled
            }
            // Type 2 follows the same pattern as type 0 but routes to dispatchWithReply.
            2 -> {
                val handled =
                    if (code > 16777215) {
                        super.onTransact(code, data, reply, flags)
                    } else {
                        data.enforceInterface(interfaceDescriptor)
                        false
                    }
                return if (!handled) {
                    dispatchWithReply(code, data, reply)
                } else {
                    true
                }
            }
            // Type 3 routes to dispatchOptional, so without an override every user code fails with
            // false.
            3 -> {
                val handled =
                    if (code > 16777215) {
                        super.onTransact(code, data, reply, flags)
                    } else {
                        data.enforceInterface(interfaceDescriptor)
                        false
                    }
                return if (!handled) {
                    dispatchOptional(code, data, reply)
                } else {
                    true
                }
            }
            // Type 4 decodes pay callbacks itself: codes 1 to 5 each carry a Status followed by a
            // nullable typed result, and nothing after it.
            4 -> {
                val handled =
                    if (code > 16777215) {
                        super.onTransact(code, data, reply, flags)
                    } else {
                        data.enforceInterface(interfaceDescriptor)
                        false
                    }
                if (!handled) {
                    // Type-4 instances must implement PayServiceCallback, because this cast throws
                    // ClassCastException otherwise; it runs only once the call reaches this
                    // decoding step.
                    val callback = this as PayServiceCallback
                    if (code == 1) {
                        // The cast to a non-null Status throws if readTyped returns null, so the
                        // sender must always write a status in this slot.
                        val status = PayParcels.readTyped(data, Status.CREATOR) as Status
                        val result = PayParcels.readTyped(data, PayResult.CREATOR) as PayResult?
                        assertParcelConsumedStrict(data)
                        // The status and the possibly null result go to
                        // MapUtils.completeFromStatus with the callback's completionSource, after
                        // the strict check has confirmed the parcel held nothing beyond these two
                        // values.
                        MapUtils.completeFromStatus(status, result, callback.completionSource)
                    } else if (code == 2) {
                        // Codes 2 to 5 read and check their payload just like code 1 before
                        // throwing UnsupportedOperationException, so a malformed parcel fails
                        // earlier with BadParcelableException or a cast error.
                        val status = PayParcels.readTyped(data, Status.CREATOR) as Status
                        val listResult = PayParcels.readTyped(data, PayListResult.CREATOR) as PayListResult?
                        assertParcelConsumedStrict(data)
                        throw UnsupportedOperationException()
                    } else if (code == 3) {
                        val status = PayParcels.readTyped(data, Status.CREATOR) as Status
                        val detailsResult = PayParcels.readTyped(data, PayDetailsResult.CREATOR) as PayDetailsResult?
                        assertParcelConsumedStrict(data)
                        throw UnsupportedOperationException()
                    } else if (code == 4) {
                        val status = PayParcels.readTyped(data, Status.CREATOR) as Status
                        val infoResult = PayParcels.readTyped(data, PayInfoResult.CREATOR) as PayInfoResult?
                        assertParcelConsumedStrict(data)
                        throw UnsupportedOperationException()
                    } else if (code == 5) {
                        val status = PayParcels.readTyped(data, Status.CREATOR) as Status
                        val dataResult = PayParcels.readTyped(data, PayDataResult.CREATOR) as PayDataResult?
                        assertParcelConsumedStrict(data)
                        throw UnsupportedOperationException()
                    } else {
                        // An unknown code, such as 6, returns false without reading the parcel
                        // further.
                        return false
                    }
                }
                // Reached for code 1, and for calls Binder already handled.
                return true
            }
            // Type 5 follows the same pattern as type 0 but routes to dispatchIncoming.
            5 -> {
                val ignored =
                    if (code > 16777215) {
                        super.onTransact(code, data, reply, flags)
                    } else {
                        data.enforceInterface(interfaceDescriptor)
                        false
                    }
                return if (!ignored) {
                    dispatchIncoming(data, code)
                } else {
                    true
                }
            }
            // Type 6 shares dispatchOptional with type 3, so the two behave alike unless a
            // subclass overrides that method.
            6 -> {
                val obj2 =
                    if (code > 16777215) {
                        super.onTransact(code, data, reply, flags)
                    } else {
                        data.enforceInterface(interfaceDescriptor)
                        false
                    }
                return if (!obj2) {
                    dispatchOptional(code, data, reply)
                } else {
                    true
                }
            }
            else -> {
                // Unlike the numbered types, a high code that Binder declines is not passed on: it
                // falls through to the code switch, matches no case and returns false.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor)
                }
                // Every other type must implement WalletServiceCallback; the cast runs before the
                // code is inspected, so even unknown codes throw ClassCastException otherwise.
                val callback = this as WalletServiceCallback
                // Each case reads fields in the exact order the sender wrote them, and a different
                // order would misalign every later field; each case ends with
                // WalletParcels.enforceNoDataAvail after its last read.
                when (code) {
                    1 -> {
                        // The leading int is consumed so the typed reads start at the masked
                        // wallet, followed by a bundle.
                        data.readInt()
                        val wallet = WalletParcels.readTyped(data, MaskedWallet.CREATOR) as MaskedWallet?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    2 -> {
                        data.readInt()
                        // Same layout as code 1, with a FullWallet in place of the MaskedWallet.
                        val wallet = WalletParcels.readTyped(data, FullWallet.CREATOR) as FullWallet?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    // Two ints come before the bundle; code 6 uses the same layout.
                    3 -> {
                        data.readInt()
                        data.readInt()
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    // One int, then a bundle; code 18 uses the same layout.
                    4 -> {
                        data.readInt()
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    6 -> {
                        data.readInt()
                        data.readInt()
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    // Codes 7 to 20, except 18, begin with a Status, read as nullable everywhere
                    // but code 14.
                    7 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val info = WalletParcels.readTyped(data, WalletInfo.CREATOR) as WalletInfo?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    8 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    // Here an int sits between the status and the bundle.
                    9 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        data.readInt()
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    10 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val details = WalletParcels.readTyped(data, WalletDetails.CREATOR) as WalletDetails?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    11 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    12 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val response = WalletParcels.readTyped(data, WalletResponse.CREATOR) as WalletResponse?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    13 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    // Code 14 is the one wallet case that completes the callback, so its Status is
                    // cast non-null and a null status throws before any result is set.
                    14 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status
                        val paymentResult =
                            WalletParcels.readTyped(data, WalletPaymentResult.CREATOR) as WalletPaymentResult?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                        // A successful status sets the payment result, which may be null, on the
                        // completion source; any other status becomes the exception built by
                        // Preconditions2.exceptionFromStatus.
                        val success = status.isSuccess
                        val completionSource = callback.completionSource
                        if (success) {
                            completionSource.setResult(paymentResult)
                        } else {
                            completionSource.setException(Preconditions2.exceptionFromStatus(status))
                        }
                    }
                    15 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val item = WalletParcels.readTyped(data, WalletItem.CREATOR) as WalletItem?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    16 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val record = WalletParcels.readTyped(data, WalletRecord.CREATOR) as WalletRecord?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    17 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val entry = WalletParcels.readTyped(data, WalletEntry.CREATOR) as WalletEntry?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    18 -> {
                        data.readInt()
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    19 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val requestResult =
                            WalletParcels.readTyped(data, WalletRequestResult.CREATOR) as WalletRequestResult?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    // Code 20 is the highest known code; code 5 and every code above 20 reach the
                    // else branch and return false.
                    20 -> {
                        val status = WalletParcels.readTyped(data, Status.CREATOR) as Status?
                        val extras = WalletParcels.readTyped(data, WalletExtras.CREATOR) as WalletExtras?
                        val bundle = WalletParcels.readTyped(data, Bundle.CREATOR) as Bundle?
                        WalletParcels.enforceNoDataAvail(data)
                    }
                    else -> return false
                }
                // Every matched case reports the transaction as handled.
                return true
            }
        }
    }

    /**
     * The stub is its own binder, so asBinder hands back this object.
     */
    override fun asBinder(): IBinder = this

    /**
     * Both helpers throw BadParcelableException when unread bytes remain: a parcel with 8 bytes
     * left after its last read fails with the message ending "unread size: 8", while a fully read
     * parcel, whose dataAvail() is 0, passes.
     */
    companion object {
        @JvmStatic
        fun assertParcelConsumed(parcel: Parcel) {
            val dataAvail = parcel.dataAvail()
            if (dataAvail > 0) {
                throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
            }
        }

        /**
         * Performs the same check as assertParcelConsumed and is the one that the type-4 decoding
         * paths call.
         */
        @JvmStatic
        fun assertParcelConsumedStrict(parcel: Parcel) {
            val dataAvail = parcel.dataAvail()
            if (dataAvail > 0) {
                throw BadParcelableException("Parcel data not fully consumed, unread size: $dataAvail")
            }
        }
    }
}
