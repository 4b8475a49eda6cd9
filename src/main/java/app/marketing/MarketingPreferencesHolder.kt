package app.marketing

import app.base.SharedPreferencesManager

/** The marketing (push) settings, such as `PREF_PUSH_ENABLED`, in the app's shared preferences. */
class MarketingPreferencesHolder(val storage: SharedPreferencesManager)

/** Same class under the name its Kotlin readers use. */
typealias PreferencesHolder = MarketingPreferencesHolder
