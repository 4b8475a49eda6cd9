package app.base

import android.content.SharedPreferences
import app.state.ChannelFactory

class PreferencesHolder(private val sharedPreferences: SharedPreferences) {
    /**
     * Built by ChannelFactory from an empty string argument.
     */
    val valueFlow = ChannelFactory.create("")
}
