// Stand-in for Adobe Experience Platform Mobile SDK core (not served by any registry): application,
// configuration, extension registration, event dispatch and the ECID, kept in memory; no network.
package com.adobe.marketing.mobile

import android.app.Application
import java.util.UUID

fun interface AdobeCallback<T> {
    fun call(value: T)
}

enum class LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }

/** Base of the SDK's extensions; registered by class. */
abstract class Extension

/** An event on the SDK's hub: name, type, source and data. */
class Event private constructor(val name: String, val type: String, val source: String, val eventData: Map<String, Any?>?) {
    class Builder(private val name: String, private val type: String, private val source: String, mask: Array<String>? = null) {
        private var data: Map<String, Any?>? = null
        fun setEventData(data: Map<String, Any?>?) = apply { this.data = data }
        fun build() = Event(name, type, source, data)
    }
}

object MobileCore {
    var application: Application? = null
        private set
    var appId: String? = null
        private set
    val registeredExtensions = mutableListOf<Class<out Extension>>()
    /** Every event dispatched so far, oldest first. */
    val dispatchedEvents = mutableListOf<Event>()

    @JvmStatic
    fun setApplication(app: Application) {
        application = app
    }

    @JvmStatic
    fun configureWithAppID(id: String) {
        appId = id
    }

    /** Registers the extensions (needs setApplication first, as the SDK does) and calls back. */
    @JvmStatic
    fun registerExtensions(extensions: List<Class<out Extension>>, completion: AdobeCallback<Any?>?) {
        if (application == null) return
        registeredExtensions.addAll(extensions.filter { it !in registeredExtensions })
        completion?.call(null)
    }

    @JvmStatic
    fun dispatchEvent(event: Event) {
        dispatchedEvents.add(event)
    }
}

object Identity {
    private val ecid = UUID.randomUUID().toString()

    /** Answers this install's Experience Cloud id. */
    @JvmStatic
    fun getExperienceCloudId(callback: AdobeCallback<String>) = callback.call(ecid)
}
