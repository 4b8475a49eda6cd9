/*
 * Keeps one node of a concurrent doubly linked list, whose links are read and swapped through
 * atomic field updaters. A next link holding the closed marker reads as null, and the prev link
 * starts at the given pending check. Removal splices the nearest live neighbours together and
 * repeats until neither was removed in the meantime.
 */
package app.list

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ListNode(pendingCheck: PendingCheck) {
    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = pendingCheck

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<ListNode, Any> = AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_next\$volatile")
        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<ListNode, Any> = AtomicReferenceFieldUpdater.newUpdater(ListNode::class.java, Any::class.java, "_prev\$volatile")
    }

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    fun getNext(): ListNode? {
        val `object` = ListNode.nextUpdater.get(this)
        return if (`object` === ListNodeMarkers.CLOSED) null else `object` as ListNode?
    }

    abstract fun isRemoved(): Boolean

    // Unlinks this node by linking its nearest live neighbours to each other, retrying while they get removed
    fun remove() {
        // A node with no live next link has nothing to unlink, so it returns at once.
        if (getNext() == null) {
            return
        }
        while (true) {
            var prev = prevUpdater.get(this) as ListNode?
            while (prev != null && prev.isRemoved()) {
                prev = prevUpdater.get(prev) as ListNode?
            }
            var next = getNext()!!
            while (next.isRemoved()) {
                next = next.getNext() ?: break
            }
            while (true) {
                val current = prevUpdater.get(next)
                // A next node whose prev link is already null keeps it null; otherwise it is
                // pointed back at prev.
                val updated = if (current == null) null else prev
                if (prevUpdater.compareAndSet(next, current, updated)) {
                    break
                }
            }
            if (prev != null) {
                nextUpdater.set(prev, next)
            }
            // A neighbour removed concurrently may have just been relinked, so the whole splice
            // starts over.
            if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                continue
            }
            return
        }
    }
}
