/*
 * Gives a view's click action a custom label for accessibility services.
 */
package app.consent

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class AccessibilityLabelDelegate(
    val labelDescription: String,
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        // super fills in the default node info first, and the labeled action is then added to it.
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Labels the click action (id 16)
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, labelDescription))
    }
}
