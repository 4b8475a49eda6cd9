/*
 * Connection state that holds an assuranceAuthorization value while authorizing.
 */
package app.assurance2

import com.bumptech.glide.d_2

data class Authorizing(val assuranceAuthorization: d_2) : PinConnectState()
