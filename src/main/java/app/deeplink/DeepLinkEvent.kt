/*
 * Wraps a Uri as a read-only property in a subclass of y2_2.
 */
package app.deeplink

import android.net.Uri

import com.google.android.gms.internal.measurement.y2_2

class DeepLinkEvent(val uri: Uri, originalRequest: Request) : y2_2()
