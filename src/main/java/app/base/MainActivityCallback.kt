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

/**
 * Mode 0 expects an AppVersionInfo. Any other mode expects a Boolean that is passed on to
 * resolvePushUrl, so callers must pair mode and argument type.
 */
class MainActivityCallback(val activity: MainActivity, private val mode: Int) : (Any) -> Any? {
    override fun invoke(obj: Any): Any? {
        if (mode == 0) {
            val appVersionInfo = obj as AppVersionInfo
            if (appVersionInfo.updated) {
                val viewModel = activity.viewModel
                viewModel.launch { viewModel.collectSignedIn() }
            } else {
                // Clears the initialized flag before showing the blocking dialog. The dialog's
                // action is built with both the version info and this activity.
                activity.initialized = false;
                activity.showUpdateRequiredDialog(appVersionInfo.title, appVersionInfo.message, { ActionRunner(16, appVersionInfo, activity)() });
            }
            return Unit
        }

        val booleanValue = obj as Boolean
        val intent = activity.intent;
        val resolvePushUrl: String?
        if (intent.hasExtra("com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE")) {
            val extractMessage = NotificationManager.extractMessage(intent);
            if (extractMessage != null) {
                val d2 = activity.analyticsManager
                val orDefault = extractMessage.customKeys.get("partnerId");
                // An absent partnerId keeps whatever value the analytics manager already holds.
                if (orDefault != null) {
                    d2.partnerId = orDefault;
                }
                val arrayMap = ArrayMap<String, String>();
                val title = extractMessage.title;
                if (title != null) {
                    arrayMap.put("title", title);
                }
                arrayMap.put("message", extractMessage.alert);
                val url = extractMessage.url;
                if (url != null) {
                    arrayMap.put("link", url);
                }
                d2.trackAction(AnalyticsEvent.PUSH_MESSAGE_TAPPED, arrayMap);
                val orDefault2 = extractMessage.customKeys.get("UniqueId");
                if (orDefault2 != null) {
                    SFMCSdk.requestSdk(SdkReadyRegistrar(orDefault2, 0));
                }
                // A non-empty message URL wins. Otherwise the intent data string is used, which
                // may be null.
                resolvePushUrl = if (extractMessage.url != null && extractMessage.url!!.isNotEmpty()) extractMessage.url else intent.getDataString();
            } else {
                resolvePushUrl = null;
            }
            val resolvePushUrl2: Intent
            if (resolvePushUrl != null && resolvePushUrl.isNotEmpty()) {
                resolvePushUrl2 = activity.navigator.resolvePushUrl(activity, resolvePushUrl, booleanValue)
            } else {
                resolvePushUrl2 = Intent(activity, NavigationActivity::class.java)
            }
            // Finishing after the start keeps this activity off the back stack.
            activity.startActivity(resolvePushUrl2)
            activity.finish()
            return Unit;
        } else {
            resolvePushUrl = null
        }
        // Without the message extra the URL is null here, so this path always opens
        // NavigationActivity.
        val resolvePushUrl2: Intent
        if (resolvePushUrl != null && (resolvePushUrl as String).isNotEmpty()) {
            resolvePushUrl2 = activity.navigator.resolvePushUrl(activity, resolvePushUrl, booleanValue)
        } else {
            resolvePushUrl2 = Intent(activity, NavigationActivity::class.java)
        }
        activity.startActivity(resolvePushUrl2)
        activity.finish()
        return Unit;
    }
}
