/*
 * An immutable summary of an event history: a count plus nullable oldest and newest occurrence
 * values.
 */
package app.events2

data class EventHistoryResult(val count: Int, val oldestOccurrence: Long?, val newestOccurrence: Long?)
