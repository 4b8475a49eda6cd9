// The continuation base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * The constructor takes block before receiver, the reverse of RestrictedBlockContinuation.
 */
public class BlockContinuation(
    completion: Continuation<Any?>?,
    context: CoroutineContext?,
    @JvmField public val block: Function2<*, *, *>?,
    @JvmField public val receiver: Continuation<*>?
) : ContinuationImpl(completion, context) {
    @JvmField
    public var label = 0

    // Label 0 runs the block once; label 1 hands back the result it resumed with.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            return result.getOrThrow()
        }
        // Set before the block runs, so a later resume returns its value rather than running the
        // block again.
        label = 1
        // A failed start result is rethrown before the block can run.
        result.getOrThrow()
        @Suppress("UNCHECKED_CAST")
        return (block as Function2<Any?, Continuation<*>, Any?>).invoke(receiver, this)
    }
}
