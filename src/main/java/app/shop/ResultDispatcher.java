package app.shop;

import app.analytics.AnalyticsDispatcher;
import app.googlepay.EmptyResult;
import app.googlepay.FailureResult;
import app.googlepay.SuccessResult;

/** Converts a received result into a PaymentResult and passes it to the callback. */
public final class ResultDispatcher {
    public final Payload owner;
    public final ShopResultConsumer callback;

    public ResultDispatcher(final Payload owner, final ShopResultConsumer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void dispatch(AnalyticsDispatcher result) {
        // The owner's request must hold a GooglePayRequest, or this cast throws before any result
        // is handled.
        GooglePayRequest publicKey = (GooglePayRequest)((B5.q_2)this.owner.request).getValue();
        PaymentResult otp;
        if (result instanceof EmptyResult) {
            // An empty result is reported as an error with no cause.
            otp = new ErrorResult2(null);
        }
        else if (result instanceof FailureResult) {
            otp = new ErrorResult2(((FailureResult) result).exception);
        }
        else {
            if (!(result instanceof SuccessResult)) {
                // Any other result type throws here, so the callback is not invoked.
                throw new B5.f_2(false);
            }
            try {
                otp = publicKey.createPaymentResult(((SuccessResult) result).data);
            }
            catch (final Exception ex) {
                otp = new ErrorResult2(ex);
            }
        }
        this.callback.invoke(otp);
    }
}
