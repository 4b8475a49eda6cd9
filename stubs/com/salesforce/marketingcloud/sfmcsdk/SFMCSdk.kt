// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): configure, requestSdk,
// identity and the push module, kept in memory; no network.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import java.util.UUID

class InitializationStatus(val status: Int) {
    companion object {
        const val SUCCESS = 0
    }
}

fun interface SFMCSdkReadyListener {
    fun ready(sdk: SFMCSdk)
}

class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        var pushModuleConfig: MarketingCloudConfig? = null
        fun setPushModuleConfig(config: MarketingCloudConfig) = apply { pushModuleConfig = config }
        fun build() = SFMCSdkModuleConfig(pushModuleConfig)
    }
}

class Identity {
    var profileId: String? = null
        private set

    fun setProfileId(id: String) {
        profileId = id
    }
}

class SFMCSdk private constructor(val config: SFMCSdkModuleConfig) {
    val identity = Identity()

    private val pushModule = object : PushModuleInterface {
        override val registrationManager = RegistrationManager(UUID.randomUUID().toString())
        override val inboxMessageManager = InboxMessageManager()
    }

    /** Hands the push module to the listener. */
    fun mp(listener: PushModuleReadyListener) = listener.ready(pushModule)

    companion object {
        private var instance: SFMCSdk? = null
        private val pending = mutableListOf<SFMCSdkReadyListener>()

        /** Configures the SDK once, reports the status, then serves the requests made so far. */
        @JvmStatic
        fun configure(context: Context, config: SFMCSdkModuleConfig, listener: ((InitializationStatus) -> Any?)? = null) {
            val sdk = instance ?: SFMCSdk(config).also { instance = it }
            listener?.invoke(InitializationStatus(InitializationStatus.SUCCESS))
            pending.toList().also { pending.clear() }.forEach { it.ready(sdk) }
        }

        /** Calls the listener with the SDK once it is configured. */
        @JvmStatic
        fun requestSdk(listener: SFMCSdkReadyListener) {
            instance?.let { listener.ready(it) } ?: pending.add(listener)
        }
    }
}
