package app.base

import app.inbox.MessageCountCollector

/** Observe any changes to the stored user settings. */
suspend fun BaseActivity.observeUserPreferences() {
    // collect suspends while the flow runs and hands each emission to MessageCountCollector.
    userPreferencesManager.userPreferencesFlow.collect(MessageCountCollector(this, 3))
}
