/*
 * Unbounded lock-free linked queue for many producers and a single consumer. Producers atomically
 * swap the shared producerNode for their new node, then link the previous tail to it. The consumer
 * reads the node after consumerNode and advances to it. Null elements are rejected, and poll and
 * peek must stay on one consumer thread.
 */
package rx.internal.util.unsafe;

import rx.internal.util.a.a_2;

public final class MpscLinkedQueue<E> extends BaseLinkedQueue<E> {

    /**
     * One empty node starts as both head and tail. The queue is empty when consumerNode equals
     * producerNode and has no next node.
     */
    public MpscLinkedQueue() {
        a_2<E> localLinkNode = new a_2<E>();
        consumerNode = localLinkNode;
        xchgProducerNode(localLinkNode);
    }

    /**
     * Retries the compare-and-swap until it succeeds, acting as an atomic get-and-set. It returns
     * the tail that was replaced.
     */
    protected final a_2<E> xchgProducerNode(a_2<E> node) {
        a_2<E> addedNode = producerNode;
        while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, P_NODE_OFFSET, addedNode, node)) {
            addedNode = producerNode;
        }
        return addedNode;
    }

    @Override
    public final boolean offer(final E v) {
        if (v == null) {
            throw new NullPointerException("null elements not allowed");
        }
        a_2<E> localLinkNode = new a_2<E>(v);
        // Between this swap and the link below, the new node is already the tail but is not yet
        // reachable from the consumer side. poll and peek wait out that gap.
        a_2<E> localPreviousNode = xchgProducerNode(localLinkNode);
        // The ordered store publishes the fully built node to the consumer.
        localPreviousNode.lazySet(localLinkNode);
        return true;
    }

    @Override
    public final E poll() {

        a_2<E> localConsumerNode = lpConsumerNode();
        a_2<E> localNextNode = localConsumerNode.get();

        // The common case: the next node is linked, so its value is taken and consumerNode moves
        // to it.
        if (null != localNextNode) {
            E nextValue = localNextNode.a();
            spConsumerNode(localNextNode); // StoreStore
            return nextValue;
        } else if (localConsumerNode != lvProducerNode()) // ALSO A LoadLoad
        {
            // a producer has swapped in its node but not linked it yet
            do {
                localNextNode = localConsumerNode.get();
            }
            while (null == localNextNode); // NOT LIKELY
            E nextValue = localNextNode.a();
            consumerNode = localNextNode; // NO NEED FOR FENCES IN HERE SO SPECIALLY SET IT
            return nextValue;
        } else {
            // Null only when no next node exists and the tail has not moved, which means the queue
            // is really empty.
            return null;
        }
    }

    /**
     * Follows the same three cases as poll, but reads the value field directly and never moves
     * consumerNode.
     */
    @Override
    public final E peek() {
        a_2<E> localConsumerNode = consumerNode;
        a_2<E> localNextNode = localConsumerNode.get();
        if (localNextNode != null) {
            return localNextNode.a;
        } else if (localConsumerNode != lvProducerNode()) {
            do {
                localNextNode = localConsumerNode.get();
            }
            while (localNextNode == null);
            return localNextNode.a;
        } else {
            return null;
        }
    }
}
