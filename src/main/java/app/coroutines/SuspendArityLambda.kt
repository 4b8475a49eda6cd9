/*
 * Plays the same role as ArityLambda but builds on InterceptingContinuation, so a suspend lambda
 * with a fixed arity can also be intercepted.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class SuspendArityLambda(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : InterceptingContinuation(completion), FunctionBase<Any?> {

    /**
     * Unbound lambdas print through Reflection; bound ones print as continuations.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
