/*
 * Runs one of two jobs, chosen by the integer type, and reads its three untyped constructor fields
 * as different objects for each job. Type 0 passes a session coordinator, an event and its
 * metadata, together with the flag, to SessionReportingCoordinator.a. Any other type walks an
 * array of EventHistoryRequest in order and counts the matching Events rows for each one while
 * holding the storage's holder lock. It then passes all results and a failure flag to
 * MultiPurposeTask.invokeCallback. With enforceOrder set, each window starts no earlier than the
 * oldest timestamp found by the request before it.
 */
package com.google.firebase.crashlytics.internal.common

import app.core.MultiPurposeTask
import app.database.DatabaseHelper
import app.events2.EventHistoryCallback
import app.events2.EventHistoryRequest
import app.events2.EventHistoryResult
import app.storage.EventStorage
import com.bumptech.glide.EventLogger
import com.google.firebase.crashlytics.internal.metadata.EventMetadata
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import java.io.File

/**
 * The casts in run are unchecked, so a field of the wrong class for the given type fails with
 * ClassCastException when run executes, not at construction.
 */
class EventHistoryRunnable(private val requests: Any?, private val owner: Any?, private val callback: Any?, private val enforceOrder: Boolean, private val type: Int) : Runnable {
    override fun run() {
        // Type 0 persists a Crashlytics event, any other type runs the event history queries
        when (type) {
            0 -> {
                val metadata = callback as EventMetadata
                val coordinator = requests as SessionReportingCoordinator
                val event = owner as CrashlyticsReport.Session.Event
                SessionReportingCoordinator.a(coordinator, event, metadata, enforceOrder)
            }

            else -> {
                val requests = requests as Array<EventHistoryRequest>
                val task = owner as MultiPurposeTask
                val callback = callback as EventHistoryCallback

                var hasFailure = false
                var prevTimestamp: Long? = null
                val results = mutableListOf<EventHistoryResult>()

                requests.forEachIndexed { index, request ->
                    val hash = request.attributes?.let { DatabaseHelper.hashOf(it, null) } ?: 0L

                    // For example, a request starting at 100 after a previous oldest of 250
                    // queries from 250. With no previous value, maxOf compares the request's own
                    // start with itself.
                    val startTime = if (enforceOrder) {
                        maxOf(prevTimestamp ?: request.startTime, request.startTime)
                    } else {
                        request.startTime
                    }

                    val storage = task.primary as EventStorage

                    // An end time of 0 means open-ended, up to the current clock.
                    val endTime = request.endTime.takeIf { it != 0L } ?: System.currentTimeMillis()

                    // Synchronized execution of database query
                    val result = synchronized(storage.holder) {
                        try {
                            // The database is opened for each request and closed in finally, all
                            // inside the lock, so another thread locking the same holder cannot
                            // swap or close storage.state mid-query.
                            storage.state = DatabaseHelper.openDatabase(2, (storage.extra as File).path)

                            val queryResult = storage.state?.rawQuery(
                                "SELECT COUNT(*) as count, min(timestamp) as oldest, max(timestamp) as newest FROM Events " +
                                        "WHERE eventHash = ? AND timestamp >= ? AND timestamp <= ?",
                                arrayOf(hash.toString(), startTime.toString(), endTime.toString())
                            )

                            // A null cursor yields count -1, the same marker the catch uses for an
                            // exception.
                            queryResult?.use {
                                it.moveToFirst()
                                val count = it.getInt(0)

                                // With no matching rows, min and max are SQL NULL, so they are
                                // left null rather than read as longs.
                                if (count != 0) {
                                    val oldest = it.getLong(1)
                                    val newest = it.getLong(2)
                                    EventHistoryResult(count, oldest, newest)
                                } else {
                                    EventHistoryResult(0, null, null)
                                }
                            } ?: EventHistoryResult(-1, null, null)

                        } catch (e: Exception) {
                            EventLogger.logError("Failed to execute query (%s)", e.localizedMessage ?: e.message)
                            EventHistoryResult(-1, null, null)
                        } finally {
                            storage.closeDatabase()
                        }
                    }

                    EventLogger.logDebug(
                        "EventHistoryRequest[%d] - (%d of %d) for hash(%d) from %d to %d " +
                                "with enforceOrder (%s) returned %d events",
                        requests.hashCode(),
                        index + 1,
                        requests.size,
                        hash,
                        startTime,
                        if (request.endTime != 0L) request.endTime else System.currentTimeMillis(),
                        if (enforceOrder) "true" else "false",
                        result.count
                    )

                    // Failures are flagged only when enforceOrder is set. A -1 or zero-count
                    // result leaves prevTimestamp null, so the next request falls back to its own
                    // start time.
                    if (enforceOrder) {
                        if (result.count == -1) hasFailure = true
                        prevTimestamp = result.oldestOccurrence
                    }

                    results.add(result)
                }

                // The array has one result per request, in request order, including failed ones.
                MultiPurposeTask.invokeCallback(callback, results.toTypedArray(), hasFailure)
            }
        }
    }
}
