/*
 * Adds a stored coroutine context and a cached, interceptor-wrapped view of itself to
 * BaseContinuation. intercepted() fills the cache, and releaseIntercepted() hands the wrapper back
 * and marks the cache as done.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class InterceptingContinuation(
    private val _context: CoroutineContext?,
    completion: Continuation<Any?>?,
) : BaseContinuation(completion) {

    /**
     * Takes the context from the completion, so a null completion leaves the context null.
     */
    public constructor(completion: Continuation<Any?>?) : this(completion?.context, completion)

    /**
     * The !! throws NullPointerException when the object was built with no context.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    // Wraps this continuation with the context's interceptor once and caches the result.
    public fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // The !! relies on the interceptor that produced the wrapper still being present in
            // the context.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // After release the cache holds CompletedContinuation, so a later intercepted() call
        // returns that instead of wrapping again.
        this.intercepted = CompletedContinuation
    }
}
