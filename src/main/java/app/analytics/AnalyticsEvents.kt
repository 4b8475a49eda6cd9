/*
 * Three groups of tracked actions whose reported key is the constant's name in readable form, so
 * MESSAGE_CTA_TAPPED reports "Message Cta Tapped".
 */
package app.analytics

import app.analytics2.TrackedAction
import app.analytics2.readableName

enum class LoginEvent : TrackedAction {
    GOOGLE_SIGN_IN_START, GOOGLE_SIGN_UP_START;

    override val key: String get() = readableName(name)
}

enum class TapEvent : TrackedAction {
    ACCOUNT_ACTIVITY_TAPPED, BENEFITS_CC_LEARN_MORE_TAPPED, DASHBOARD_CC_LEARN_MORE_TAPPED;

    override val key: String get() = readableName(name)
}

enum class MessageEvent : TrackedAction {
    MESSAGE_CTA_TAPPED;

    override val key: String get() = readableName(name)
}
