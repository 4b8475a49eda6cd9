/*
 * Callback handed a payment nonce and an exception in one call.
 */
package app.payment;

public interface TaskErrorListener {
    void onFailure(PaymentNonce nonce, Exception exception);
}
