package app.analytics

/**
 * One state of a load a screen observes: [status], the [data] of a success or the [error] of a
 * failure. CREATED is the state before any load starts.
 */
class Resource<T>(val status: ResourceStatus, val data: T? = null, val error: Throwable? = null)

/** Screens branch on the ordinal too (the wallet: 0 created, 1 loaded, 2 loading, 3 failed). */
enum class ResourceStatus { CREATED, SUCCESS, LOADING, ERROR }
