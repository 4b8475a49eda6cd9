/*
 * Log entry with a numeric level and a message, whose hashCode and toString are written by hand.
 */
package app.assurance2

import support.EnumHelpers

data class StatusLog(val level: Int, val message: String) {
    override fun hashCode(): Int {
        return EnumHelpers.ordinal(level) * 31 + message.hashCode()
    }

    override fun toString(): String {
        with(StringBuilder("StatusLog(level=")) {
            append(
                when (level) {
                    1 -> "LOW"
                    2 -> "NORMAL"
                    3 -> "HIGH"
                    4 -> "CRITICAL"
                    else -> null
                }
            )
            append(", message=")
            return EnumHelpers.appendClosing(')', message, this)
        }
    }
}
