/*
 * A process-wide holder that exposes a mutex, which callers lock to run work one at a time. A
 * shared singleton is built on an IO coroutine scope and the process lifecycle owner.
 */
package app.events2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.assurance.ExceptionHandlerElement
import app.net.RequestHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

class AppLifecycleHolder(
    private val scope: CoroutineScope,
    mainDispatcher: CoroutineDispatcher,
    private val lifecycleOwner: LifecycleOwner,
    requestHelper: RequestHelper,
) {

    private val started = AtomicBoolean(false)

    init {
        AtomicBoolean(false)
    }

    /**
     * This is a Mutex; ExtensionLoadJob.load holds it while it submits its registrations, so two
     * loads never run those submissions at the same time.
     */
    val channel = Mutex()

    companion object {
        // @JvmField exposes INSTANCE as a static field to Java callers. Its scope uses a
        // SupervisorJob, so one failing child coroutine does not cancel the others.
        @JvmField
        val INSTANCE = AppLifecycleHolder(
            scope = CoroutineScope(
                Dispatchers.IO + SupervisorJob() +
                    ExceptionHandlerElement(CoroutineExceptionHandler.Key, 1)
            ),
            mainDispatcher = Dispatchers.Main.immediate,
            lifecycleOwner = ProcessLifecycleOwner.get(),
            requestHelper = RequestHelper(18),
        )
    }
}
