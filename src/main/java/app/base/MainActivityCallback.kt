/*
 * Handles two activity callbacks chosen by mode: mode 0 receives an AppVersionInfo result, and any
 * other mode receives a Boolean and moves the user on from this activity. With mode 0, an
 * up-to-date app starts collecting the signed-in state on the activity's view model. An outdated
 * app clears activity.initialized and shows an update-required dialog whose action runs an
 * ActionRunner. Otherwise, a tapped push in the launch intent is first reported to analytics and
 * to the marketing SDK, and its link then decides the next screen. Every non-zero path ends by
 * starting the destination and finishing the activity.
 */
package app.base

import account.ui.ActionRunner
import android.content.Intent
import androidx.collection.ArrayMap
import app.analytics2.AnalyticsEvent
import app.marketing.SdkReadyRegistrar
import com.seldevik.android.application.MainActivity
import com.seldevik.android.application.navigation.NavigationActivity
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

class MainActivityCallback(val activity: MainActivity, private val mode: Int) : (Any) -> Any? {
    override fun invoke(obj: Any): Any? {
        if (mode == 0) {
            val appVersionInfo = obj as AppVersionInfo
            if (appVersionInfo.updated) {
                val viewModel = activity.viewModel
                viewModel.launch { viewModel.collectSignedIn() }
            } else {
                activity.initialized = false;
                activity.showUpdateRequiredDialog(appVersionInfo.title, appVersionInfo.message, { ActionRunner(16, appVersionInfo, activity)() });
            }
            return Unit
        }

        val booleanValue = obj as Boolean
        val intent = activity.intent;
        val pushUrl: String?
        if (intent.hasExtra("com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE")) {
            val extractMessage = NotificationManager.extractMessage(intent);
            if (extractMessage != null) {
                val analyticsManager = activity.analyticsManager
                // The partner id is overwritten only when the push carries one, so an earlier
                // value survives a push without it.
                val partnerId = extractMessage.customKeys.get("partnerId");
                if (partnerId != null) {
                    analyticsManager.partnerId = partnerId;
                }
                val arrayMap = ArrayMap<String, String>();
                val title = extractMessage.title;
                if (title != null) {
                    arrayMap.put("title", title);
                }
                // The alert text is always stored under message, while title and link are added
                // only when present.
                arrayMap.put("message", extractMessage.alert);
                val url = extractMessage.url;
                if (url != null) {
                    arrayMap.put("link", url);
                }
                analyticsManager.trackAction(AnalyticsEvent.PUSH_MESSAGE_TAPPED, arrayMap);
                val uniqueId = extractMessage.customKeys.get("UniqueId");
                if (uniqueId != null) {
                    SFMCSdk.requestSdk(SdkReadyRegistrar(uniqueId, 0));
                }
                // The message URL wins only when non-empty; for example, an empty url with intent
                // data set falls back to that data string.
                pushUrl = if (extractMessage.url != null && extractMessage.url!!.isNotEmpty()) extractMessage.url else intent.getDataString();
            } else {
                // A message extra that cannot be extracted yields no URL, so this leads to
                // NavigationActivity.
                pushUrl = null;
            }
            val destination: Intent
            // Only a non-empty URL goes through the navigator, which also gets the Boolean result;
            // null or empty opens NavigationActivity.
            if (pushUrl != null && pushUrl.isNotEmpty()) {
                destination = activity.navigator.resolvePushUrl(activity, pushUrl, booleanValue)
            } else {
                destination = Intent(activity, NavigationActivity::class.java)
            }
            activity.startActivity(destination)
            activity.finish()
            return Unit;
        } else {
            // Without a push extra there is never a URL, so this path always opens
            // NavigationActivity.
            pushUrl = null
        }
        val destination: Intent
        if (pushUrl != null && (pushUrl as String).isNotEmpty()) {
            destination = activity.navigator.resolvePushUrl(activity, pushUrl, booleanValue)
        } else {
            destination = Intent(activity, NavigationActivity::class.java)
        }
        activity.startActivity(destination)
        activity.finish()
        return Unit;
    }
}
