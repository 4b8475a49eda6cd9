package app.purchase2

import com.seldevik.android.data.source.network.ErrorResult

enum class UIStatus { Loading, Success, Error }

/**
 * One state of a request a screen observes: loading, a result ([data]) or an error whose
 * [ErrorResult.stringRes] the screen shows.
 */
class PurchaseResultState<T>(val status: UIStatus, val data: T? = null, val errorMessage: ErrorResult? = null)
