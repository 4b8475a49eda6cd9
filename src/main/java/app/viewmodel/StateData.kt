package app.viewmodel

import com.seldevik.android.data.source.network.ErrorResult

/** One state of a request a screen observes: its [status], the [data] of a success or the [error]. */
class StateData<T>(val status: Status, val data: T? = null, val error: ErrorResult? = null) {
    /** Screens branch on the ordinal: SUCCESS 0, ERROR 1, LOADING 2. */
    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> loading() = StateData<T>(Status.LOADING)
        fun <T> success(data: T) = StateData(Status.SUCCESS, data)
        fun <T> error(error: ErrorResult?) = StateData<T>(Status.ERROR, error = error)
    }
}
