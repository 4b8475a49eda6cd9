package app.shop

/** What a Google Pay request ends with: SuccessResult (payment JSON for the page) or ErrorResult2. */
sealed class PaymentResult
