/*
 * Adapts a one-argument function into a lifecycle Observer that passes every changed value to that
 * function. Every kind branch does the same thing, so kind has no effect on behavior. Equality and
 * hash code both depend only on the wrapped function, so two wrappers around the same function
 * compare equal and hash alike.
 */
package account.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(private val function: Function1<Any?, Unit>, private val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> { function.invoke(value) }
            1 -> { function.invoke(value) }
            2 -> { function.invoke(value) }
            3 -> { function.invoke(value) }
            4 -> { function.invoke(value) }
            5 -> { function.invoke(value) }
            6 -> { function.invoke(value) }
            7 -> { function.invoke(value) }
            else -> { function.invoke(value) }
        }
    }

    /**
     * Accepts any Observer that is also a FunctionAdapter whose delegate equals this function, not
     * only instances of this class.
     */
    override fun equals(other: Any?): Boolean {
        return when(kind) {
            else -> (other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate())
        }
    }

    override fun hashCode(): Int {
        return when(kind) {
            0 -> { function.hashCode() }
            1 -> { function.hashCode() }
            2 -> { function.hashCode() }
            3 -> { function.hashCode() }
            4 -> { function.hashCode() }
            5 -> { function.hashCode() }
            6 -> { function.hashCode() }
            7 -> { function.hashCode() }
            else -> { function.hashCode() }
        }
    }

    /**
     * Returns the wrapped function so that equals on another wrapper can compare against it.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when(kind) {
            0 -> { return function }
            1 -> { return function }
            2 -> { return function }
            3 -> { return function }
            4 -> { return function }
            5 -> { return function }
            6 -> { return function }
            7 -> { return function }
            else -> {
                return function
            }
        }
    }
}
