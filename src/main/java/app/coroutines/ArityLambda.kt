/*
 * Gives a ContinuationImpl subclass a fixed arity so the same object can also serve as a
 * FunctionBase lambda.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class ArityLambda(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion), FunctionBase<Any?> {

    /**
     * With no completion the object is an unbound lambda and prints through Reflection; once bound
     * to a completion it prints as the continuation does.
     */
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
