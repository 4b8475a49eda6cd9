/*
 * Shows a single push-notification switch and a Save button that is enabled only while the switch
 * differs from the stored setting. onCreate reads "PREF_PUSH_ENABLED" from the holder's shared
 * preferences, defaulting to false. It keeps that value in notificationsEnabled and sets the
 * switch to it. The base class builds the layout from inflateBinding.
 */
package com.seldevik.android.feature.account

import app.marketing.PreferencesHolder
import app.rewards.ClickDispatcher
import app.layout.binding.ActivityNotificationsPreferencesBinding
import account.ui.NotificationsPreferencesHiltActivity
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.analytics2.AnalyticsEvent2
import com.seldevik.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NotificationsPreferencesActivity : NotificationsPreferencesHiltActivity() {

    @Inject
    lateinit var salesforceManager: PreferencesHolder

    /**
     * Baseline that the switch is compared against; it is set once in onCreate from the stored
     * preference.
     */
    var notificationsEnabled: Boolean = false

    override fun openContactPreferences() {
        analyticsManager.trackScreen(event = AnalyticsEvent2.CONTACT_PREFERENCES, origin = buildOriginExtras())
    }

    override fun inflateBinding(): ViewBinding {
        return ActivityNotificationsPreferencesBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setScreenTitle(R.string.nav_notification_settings)
        (requireBinding() as ActivityNotificationsPreferencesBinding).apply {
            // Example: with the stored value false, turning the switch on enables Save, and
            // turning it back off disables Save again.
            switchNotifications.setOnCheckedChangeListener { _, isChecked ->
                saveSection.saveButton.isEnabled = isChecked != notificationsEnabled
            }
            // A Save tap turns push on or off (ClickDispatcher 4) and stores the choice.
            saveSection.saveButton.setOnClickListener(ClickDispatcher(this@NotificationsPreferencesActivity, 4))
        }
        (requireBinding() as ActivityNotificationsPreferencesBinding).saveSection.saveButton.isEnabled = false

        this.setProgressVisible(R.string.progress_title, true)
        val pushEnabled = salesforceManager.storage.preferences.getBoolean("PREF_PUSH_ENABLED", false)
        this.setProgressVisible(R.string.progress_title, false)
        // The baseline is assigned before the switch is set, so the change listener that fires
        // then compares against the stored value and leaves Save disabled.
        notificationsEnabled = pushEnabled

        (requireBinding() as ActivityNotificationsPreferencesBinding).also {
            it.switchNotifications.isChecked = pushEnabled
        }
        this.setProgressVisible(R.string.progress_title, false)
    }
}
