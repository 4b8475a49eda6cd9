/*
 * Holds a session id and its environment as a d_2 value.
 */
package app.assurance2

import com.bumptech.glide.d_2

data class PinConnect(val sessionId: String, val environment: Environment) : d_2()
