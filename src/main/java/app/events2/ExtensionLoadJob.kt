/*
 * Registers a set of extension classes with the shared ExtensionRegistry while holding the
 * holder's mutex, so two loads never mix their submissions. Each class gets its own task on the
 * registry's executor and its own completion callback. All the callbacks share one counter and one
 * logger.
 */
package app.events2

import account.ui.SwitchRunnable
import app.assurance.DispatchFunction
import com.google.firebase.messaging.d_2
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.withLock
import registry.ExtensionRegistry
import registry.RegistrationCallback

class ExtensionLoadJob(
    private val owner: AppLifecycleHolder,
    private val extensionSet: Set<Class<*>>,
    private val messagingClient: d_2,
) {

    suspend fun load() {
        owner.channel.withLock {
            val extensions = extensionSet
            val registry = ExtensionRegistry.instance
            val completionLogger = DispatchFunction(messagingClient, 6)
            // One counter instance goes to every callback, together with the full extension set.
            val extensionCounter = AtomicInteger(0)
            // Each extension class is registered on the registry's executor
            for (extensionClass in extensions) {
                val completion = RegistrationCallback(
                    extensionCounter,
                    extensions,
                    registry,
                    completionLogger
                )
                registry.executor().submit(SwitchRunnable(extensionClass, registry, completion, 9))
            }
        }
    }
}
