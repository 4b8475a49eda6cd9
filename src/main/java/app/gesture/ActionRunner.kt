/*
 * Wraps a no-argument action as a function object; every value of kind runs the action exactly
 * once.
 */
package app.gesture

internal class ActionRunner(
    private val action: () -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action()
            1 -> action()
            else -> action()
        }
    }
}
