/*
 * Routes a payment callback result into a view model flow by kind: 0 for Venmo, 1 for Google Pay,
 * and any other kind as an exception wrapped in ErrorResult2.
 */
package app.shop

class ShopResultConsumer(val viewModel: ShopViewModel, val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> viewModel.venmoResults.tryEmit(result as VenmoResult)
            1 -> viewModel.googlePayResults.tryEmit(result as PaymentResult)
            else -> viewModel.googlePayResults.tryEmit(ErrorResult2(result as Exception))
        }
    }
}
