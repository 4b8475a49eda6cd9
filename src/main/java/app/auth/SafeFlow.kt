/*
 * A Flow whose constructor picks the mode. Mode 0 collects the source through a mode 0
 * FlowTransformer. Mode 1 runs a builder block against a SafeCollector.
 */
package app.auth

import d6.r_2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

// Mode 0 maps a source flow through FlowTransformer, mode 1 runs a flow builder block.
class SafeFlow internal constructor(
    private val source: Any,
    private val mode: Int
) : Flow<Any?> {

    constructor(source: r_2) : this(source, 0)

    constructor(builder: suspend FlowCollector<Any?>.() -> Unit) : this(builder, 1)

    override suspend fun collect(collector: FlowCollector<Any?>) = if (mode == 0) {
        (source as r_2).collect(FlowTransformer(collector, 0))
    } else {
        // The SafeCollector wraps the caller's collector together with the current coroutine
        // context.
        val safeCollector = SafeCollector<Any?>(collector, currentCoroutineContext())
        try {
            val block = source as suspend FlowCollector<Any?>.() -> Unit
            safeCollector.block()
        } finally {
            // Placed in finally so the release happens whether the block completes or throws.
            safeCollector.releaseIntercepted()
        }
    }
}
