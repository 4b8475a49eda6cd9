/*
 * Listener that turns each payment result into one PaymentResult and passes it to the callback. A
 * cancel becomes an error result with no cause, and a failure carries its error. A success is
 * converted by the owner's helper from its nonce, and any exception thrown there becomes an error
 * result instead of escaping.
 */
package app.shop;

import com.braintreepayments.api.googlepay.GooglePayListener;
import com.braintreepayments.api.googlepay.GooglePayResult;

/** Converts a received result into a PaymentResult and passes it to the callback. */
public final class ResultDispatcher implements GooglePayListener {
    public final PaymentSession owner;
    public final ShopResultConsumer callback;

    public ResultDispatcher(final PaymentSession owner, final ShopResultConsumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onGooglePayResult(GooglePayResult result) {
        dispatch(result);
    }

    public void dispatch(GooglePayResult result) {
        // The owner's helper holds the page's PaymentRequest that startPaymentRequest kept.
        GooglePayRequest publicKey = this.owner.getGooglePayHelper();
        PaymentResult otp;
        if (result instanceof GooglePayResult.Cancel) {
            // A null cause is what separates a cancel from a failure, whose error is passed along.
            otp = new ErrorResult2(null);
        }
        else if (result instanceof GooglePayResult.Failure) {
            otp = new ErrorResult2(((GooglePayResult.Failure) result).error);
        }
        else {
            if (!(result instanceof GooglePayResult.Success)) {
                // Any other result subtype throws with the result's text and never reaches the
                // callback.
                throw new IllegalStateException(String.valueOf(result));
            }
            try {
                otp = publicKey.createPaymentResult(((GooglePayResult.Success) result).nonce);
            }
            catch (final Exception ex) {
                otp = new ErrorResult2(ex);
            }
        }
        this.callback.invoke(otp);
    }
}
