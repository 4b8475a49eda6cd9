/*
 * Logs at debug level, through the consent SDK's logger, whether a consent screen's logo failed to
 * load (a) or was shown (b). kindOfPattern picks the screen: 0 is the banner, 1 the age gate
 * prompt, and any other value the preference center. Each case casts markerTag to its own type: a
 * url String, an AgeGateFragment or a PreferenceCenterConfig.
 */
package app.consent

import agegate.AgeGateFragment
import android.util.Log
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import k1.e_2
import preferencecenter.PreferenceCenterConfig

/**
 * Logs whether a consent screen's logo loaded; [kindOfPattern] picks the screen.
 */
class LogoLoadListener(
    val markerTag: Any,
    val kindOfPattern: Int,
) : e_2 {
    override fun a(
        model: Any?,
        target: com.bumptech.glide.request.target.e_2?
    ) {
        // A markerTag that does not match the type its case expects throws a ClassCastException
        // here instead of logging.
        when (kindOfPattern) {
            // The Banner
            0 -> {
                OTLogger.a(
                    Log.DEBUG,
                    "OTSDKBanner",
                    "Logo shown for Banner failed for url ${markerTag as String}"
                )
            }
            // The Age Gate Prompt
            1 -> {
                // The age gate's url comes from its logo settings; the preference center's comes
                // from logoUrl().
                val dataModel = markerTag as AgeGateFragment
                OTLogger.a(
                    Log.DEBUG,
                    "OTAgeGateFragment",
                    "Logo shown for Age Gate Prompt failed for url ${dataModel.logoSettings.url}"
                )
            }
            // The Preference Center
            else -> {
                val frVendor = markerTag as PreferenceCenterConfig
                OTLogger.a(
                    Log.DEBUG,
                    "PreferenceCenter",
                    "Logo shown for Preference Center failed for url ${frVendor.logoUrl()}"
                )
            }
        }
    }

    override fun b(
        resource: Any?,
        model: Any?,
        target: com.bumptech.glide.request.target.e_2?,
        dataSource: Int
    ) {
        // This is the same dispatch as a, with the success wording; the tags match a's, so the
        // failure and success lines of one screen share a tag.
        when (kindOfPattern) {
            0 -> {
                OTLogger.a(
                    Log.DEBUG,
                    "OTSDKBanner",
                    "Logo shown for Banner for url ${markerTag as String}"
                )
            }
            1 -> {
                val dataModel = markerTag as AgeGateFragment
                OTLogger.a(
                    Log.DEBUG,
                    "OTAgeGateFragment",
                    "Logo shown for Age Gate Prompt for url ${dataModel.logoSettings.url}"
                )
            }
            else -> {
                val frVendor = markerTag as PreferenceCenterConfig
                OTLogger.a(
                    Log.DEBUG,
                    "PreferenceCenter",
                    "Logo shown for Preference Center for url ${frVendor.logoUrl()}"
                )
            }
        }
    }
}
