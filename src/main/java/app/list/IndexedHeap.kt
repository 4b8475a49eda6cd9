/*
 * Keeps IndexedNode objects in an array-backed binary min-heap ordered by their comparison, where
 * each node stores its own slot in idx so it can be removed from the middle. insert appends at the
 * end and sifts up, and removeAt moves the last node into the gap and sifts it up or down. Both
 * rely on swap to keep every idx equal to the node's slot. The count lives in a volatile field
 * reached through an atomic field updater.
 */
package app.list

import app.coroutines.HeapHolder
import app.coroutines.IndexedNode
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class IndexedHeap {
    @Volatile
    private var `_size$volatile`: Int = 0

    // Read and written only through SIZE_UPDATER
    private var size: Int
        get() = SIZE_UPDATER.get(this)
        set(value) = SIZE_UPDATER.set(this, value)

    @JvmField
    var nodes: Array<IndexedNode?>? = null

    fun insert(u: IndexedNode) {
        // The heap must itself be a HeapHolder or this cast throws; the node keeps it as owner
        // until removed.
        u.inListener = this as HeapHolder

        var nodes = nodes
        if (nodes == null) {
            nodes = arrayOfNulls(DEFAULT_COMPACTION)
            this.nodes = nodes
        } else if (size >= nodes.size) {
            nodes = nodes.copyOf(size * 2)
            this.nodes = nodes
        }

        val i = size++
        nodes[i] = u
        u.idx = i
        siftUp(i)
    }

    fun removeAt(index: Int): IndexedNode {
        var i = index
        val nodes = this.nodes!!
        size--

        if (i < size) {
            swap(i, size)
            val j = (i - 1) / 2

            // The moved last node may be smaller than its new parent (for i = 5 the parent is 2),
            // so it sifts up; otherwise it may exceed a child and sifts down.
            if (i > 0 && nodes[i]!! < nodes[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {

                while (true) {
                    val left = 2 * i + 1
                    if (left >= size) {
                        break
                    }
                    var right = 2 * i + 2
                    val m: Int

                    m = if (right < size && nodes[right]!! < nodes[left]!!) {
                        right
                    } else {
                        left
                    }

                    if (nodes[i]!! > nodes[m]!!) {
                        swap(i, m)
                        i = m
                    } else {
                        break
                    }
                }
            }
        }
        // The removed node now sits in the old last slot; it is detached, given idx -1, and the
        // slot is cleared.
        val node = nodes[size]!!
        node.inListener = null
        node.idx = -1
        nodes[size] = null
        return node
    }

    fun siftUp(start: Int) {
        var i = start

        while (i > 0) {
            val nodes = this.nodes!!
            val j = (i - 1) / 2
            val p = nodes[j]
            val node = nodes[i]
            if (p!! > node!!) {
                swap(i, j)
                i = j
            } else {
                break
            }
        }
    }

    fun swap(i: Int, j: Int) {
        val nodes = this.nodes!!
        val node1 = nodes[i]!!
        val node2 = nodes[j]!!
        nodes[j] = node1
        nodes[i] = node2
        node1.idx = j
        node2.idx = i
    }

    companion object {
        private const val DEFAULT_COMPACTION = 4

        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<IndexedHeap> =
            AtomicIntegerFieldUpdater.newUpdater(IndexedHeap::class.java, "_size\$volatile")
    }
}
