package app.vendor.listener

import app.dispatch.Dispatcher
import app.tasks.TaskRunner
import app.tasks.TaskRunnerAction
import app.util.ActivityUtils
import com.seldevik.android.auth.signup.SignUpActivity

/**
 * Runnable whose body is selected by [kind]:
 *
 *   0 -> re-applies the view model's search query to the vendor search view of a [PermissionManager]
 *   1 -> hands a new [TaskRunnerAction] to the [TaskRunner]'s dispatcher
 *   else -> updates a [SignUpActivity] with `false`
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * The kind must match the runtime type of target; a mismatch fails with ClassCastException
     * inside run.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as PermissionManager
                // Passing true submits the query, so the search view's submit listener runs again
                // with the saved text.
                fragment.binding().mainLayout.searchVendor.setQuery(fragment.viewModel().searchQuery, true)
            }
            1 -> {
                val runner = target as TaskRunner
                val action = TaskRunnerAction(runner, 2)
                (runner.dispatcher as Dispatcher).dispatch(action)
            }
            else -> ActivityUtils.update(target as SignUpActivity, false)
        }
    }
}
