/*
 * Exception carrying a message and a play-services Status, made Parcelable through the @Parcelize
 * plugin.
 */
package app.googlepay

import app.onetrust.consent.ApiException
import android.os.Parcelable
import com.google.android.gms.common.api.Status
import kotlinx.parcelize.Parcelize

@Parcelize
class GooglePayStatusException(override val message: String, val status: Status) : ApiException(null, 3), Parcelable
