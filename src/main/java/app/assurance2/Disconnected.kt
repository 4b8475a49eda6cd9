/*
 * Connection state with an optional error and a reconnecting flag, defaulting to null and false.
 */
package app.assurance2

data class Disconnected(val error: ConnectionError? = null, val reconnecting: Boolean = false) : PinConnectState()
