// The continuation base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

public class RestrictedBlockContinuation(
    completion: Continuation<Any?>?,
    @JvmField public val receiver: Continuation<*>?,
    @JvmField public val block: Function2<*, *, *>?
) : RestrictedContinuationImpl(completion) {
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
        // Set before the block runs, so a resume after it suspends returns the resumed value
        // instead of running the block a second time.
        label = 1
        // A failed start result is rethrown here and the block never runs.
        result.getOrThrow()
        @Suppress("UNCHECKED_CAST")
        return (block as Function2<Any?, Continuation<*>, Any?>).invoke(receiver, this)
    }
}
