/*
 * Runs one of four unrelated background jobs picked by kind, and reads its inputs from four
 * untyped slots whose types depend on kind. Casts inside run restore those types. A request job
 * executes the call on the sender's client and posts the outcome to the sender's main-thread
 * handler. On failure it may resend through the same sender while that sender's per-URL counter
 * stays low. The other jobs hand their inputs to user-metadata storage, an extension registry or a
 * transport scheduler's executor.
 */
package app.http

import com.bumptech.glide.LogUtil
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import completion.TaskCallback
import events.EventData
import events.EventPayload
import executors.SchedulerExecutor
import extensions.ExtensionRegistry
import extensions.RegistrationEvent
import extensions.RegistrationResult
import factories.EventFactory
import listeners.RegistrationCallback
import scheduling.TransportScheduler
import work.WorkItem
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

// kind selects the task: 0 sends a request with retries, 1 writes user metadata,
// 2 handles an extension registration result, anything else schedules a transport event.
class DispatchTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : Runnable {

    /**
     * Each branch casts its slots before any side effect, so a mismatched slot throws
     * ClassCastException out of run before work starts.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val stringRequest = second as HttpRequest
                val dispatcher = first as RequestSender
                // The handler slot may be null; the request still runs, but no outcome is posted.
                val responseHandler = third as ResultCallback?
                val mode = fourth as RetryStrategy
                try {
                    val response: Sendable = dispatcher.client.execute(stringRequest)
                    if (responseHandler != null) {
                        // The outcome is posted to the main-thread handler rather than called
                        // directly; tag 0 carries the response and tag 1 below carries the
                        // exception.
                        dispatcher.mainThread.handler.post(TaskRunnable(0, responseHandler, response))
                    }
                } catch (e: Exception) {
                    // This branches on the strategy's ordinal, so reordering the RetryStrategy
                    // constants changes which behavior each gets; ordinal 0 reports the failure at
                    // once.
                    when (mode.ordinal) {
                        0 -> {
                            if (responseHandler != null) {
                                dispatcher.mainThread.handler.post(TaskRunnable(1, responseHandler, e))
                            }
                        }
                        1 -> {
                            // The counter is keyed by URL, so a request whose URL cannot be built
                            // is neither retried nor reported to the handler.
                            val url: URL? = try {
                                stringRequest.url()
                            } catch (e2: MalformedURLException) {
                                null
                            } catch (e2: URISyntaxException) {
                                null
                            }
                            if (url != null) {
                                // Failed requests are retried while fewer than three attempts were made for this URL
                                val consecutiveFailures = dispatcher.retryCounts
                                // Trace: with no entry the count is 0, so the first failure stores
                                // 1 and resends, the second stores 2 and resends, and the third
                                // computes 3 and posts RetryException.
                                val count = consecutiveFailures[url] ?: 0
                                val updatedCount = count + 1
                                if (updatedCount < 3) {
                                    dispatcher.send(stringRequest, mode, responseHandler)
                                    consecutiveFailures[url] = updatedCount
                                } else {
                                    val e3 = RetryException("Retry limit has been exceeded. Try again later.")
                                    if (responseHandler != null) {
                                        dispatcher.mainThread.handler.post(TaskRunnable(1, responseHandler, e3))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                // Nothing here catches failures from writeUserData, so they leave run.
                val userMetadata = first as UserMetadata
                val identifier = second as String
                val customKeys = third as Map<*, *>
                val rolloutsStateToPersist = fourth as List<*>
                UserMetadata.writeUserData(userMetadata, identifier, customKeys, rolloutsStateToPersist)
            }
            2 -> {
                val extensionRegistry = second as ExtensionRegistry
                val extensionClass = third as Class<*>
                val error = fourth as RegistrationResult
                val callback = first as RegistrationCallback?
                var result = RegistrationResult.None

                // The caller's callback, if any, gets the raw result with flag 1 before any
                // cleanup, on both success and failure.
                if (callback != null) {
                    extensionRegistry.notifyListeners(RegistrationEvent(callback, error, 1))
                }

                // Any result other than None counts as failure and undoes the registration.
                if (error != result) {
                    LogUtil.warn("Extension $extensionClass registration failed with error $error")
                    // Extensions are keyed by their class's full name, and remove both fetches and
                    // drops the entry, so unbind runs at most once.
                    var registeredExtension = extensionRegistry.extensions.remove(extensionClass.name)
                    if (registeredExtension != null) {
                        registeredExtension.binding.unbind()
                        extensionRegistry.refreshState()
                        LogUtil.info("Extension $extensionClass unregistered successfully")
                    } else {
                        LogUtil.warn("Extension $extensionClass unregistration failed as extension was not registered")
                        // result starts as None, so the final event reports None when the
                        // extension was removed and ExtensionNotRegistered when no entry existed.
                        result = RegistrationResult.ExtensionNotRegistered
                    }
                    // This second event has no callback and flag 0, and is sent only on the
                    // failure path.
                    extensionRegistry.notifyListeners(RegistrationEvent(null, result, 0))
                } else {
                    LogUtil.info("Extension $extensionClass registered successfully")
                    // On success the registry is refreshed without removing anything and without a
                    // second event.
                    extensionRegistry.refreshState()
                }
            }
            else -> {
                // These four casts sit outside the try, so a wrong slot type escapes run instead
                // of reaching the callback.
                val transportScheduler = first as TransportScheduler
                val eventPayload = second as EventPayload
                val taskCallback = third as TaskCallback
                val eventData = fourth as EventData
                val logger = TransportScheduler.logger
                try {
                    val backendFor = transportScheduler.backendRegistry.find(eventPayload.backendName)
                    // An unknown backend name completes the callback with IllegalArgumentException
                    // and returns without scheduling anything.
                    if (backendFor == null) {
                        val s = "Transport backend '${eventPayload.backendName}' is not registered"
                        logger.warning(s)
                        taskCallback.onComplete(IllegalArgumentException(s))
                        return
                    }
                    // If the backend is not an EventFactory, the ClassCastException lands in the
                    // catch below and goes to the callback.
                    var eventFactoryStage = backendFor as EventFactory
                    var decorated = eventFactoryStage.prepare(eventData)
                    val schedulerExecutor = transportScheduler.guard as SchedulerExecutor
                    // The work item carries the prepared event, not the raw eventData.
                    schedulerExecutor.execute(WorkItem(transportScheduler, eventPayload, decorated, 14))
                    // Success is reported once execute returns, and failures from lookup, casts,
                    // prepare or execute go to the callback instead.
                    taskCallback.onComplete(null)
                } catch (e4: Exception) {
                    logger.warning("Error scheduling event ${e4.message}")
                    taskCallback.onComplete(e4)
                }
            }
        }
    }
}
