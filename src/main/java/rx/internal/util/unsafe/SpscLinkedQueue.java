/*
 * Unbounded linked queue for exactly one producer thread and one consumer thread, starting from
 * one empty node shared by both ends. offer links a new node after producerNode with an ordered
 * store, then moves producerNode. poll takes the node after consumerNode and advances to it. Null
 * elements are rejected.
 */
package rx.internal.util.unsafe;

import rx.internal.util.a.a_2;

public final class SpscLinkedQueue<E> extends BaseLinkedQueue<E> {

    public SpscLinkedQueue() {
        a_2<E> node = new a_2<E>();
        spProducerNode(node);
        spConsumerNode(node);
        consumerNode.lazySet(null); // this ensures correct construction: StoreStore
    }

    @Override
    public final boolean offer(final E e) {
        if (e == null) {
            throw new NullPointerException("null elements not allowed");
        }
        a_2<E> nextNode = new a_2<E>(e);
        // With a single producer, a plain read and write of the tail is enough, and no
        // compare-and-swap is needed.
        a_2<E> oldNode = producerNode;
        oldNode.lazySet(nextNode); // StoreStore and nextNode only escapes to consumer
        // thread after StoreStore
        spProducerNode(nextNode); // ASAP visibility of producerNode not important
        return true;
    }

    @Override
    public final E poll() {
        // No spin is needed here, because the only producer links a node before the tail moves. A
        // null next node therefore means the queue is empty.
        a_2<E> nextNode = consumerNode.get();
        if (nextNode != null) {
            final E nextValue = nextNode.a();
            spConsumerNode(nextNode);
            return nextValue;
        } else {
            return null;
        }
    }

    @Override
    public final E peek() {
        // Returns the same value poll would return, without advancing consumerNode.
        a_2<E> nextNode = consumerNode.get();
        if (nextNode != null) {
            return nextNode.a;
        } else {
            return null;
        }
    }
}
