package app.rewards

import android.content.Intent

import app.actions.PendingAction
import app.base.BaseActivity
import app.eventhub.ExtensionRegistry
import app.eventhub.RegisteredExtension
import app.eventhub.RegistrationResult
import app.layout.binding.ConfirmDialogBinding
import app.layout.binding.PurchaseListBinding
import app.layout.binding.SearchBarBinding
import app.logging.LogSink
import app.recycler.Payload
import app.scanner.BarcodeViewHelper
import app.scheduler.SchedulerCallback
import payments.TaskDispatcher
import app.vendor.listener.ErrorReporter

import com.seldevik.android.R

/**
 * Runs one of several posted actions on [target]; [kind] selects which one.
 */
class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    /**
     * The kind must match the runtime type of target; a mismatched pair throws ClassCastException
     * at the cast.
     */
    override fun run() {
        when (kind) {
            0 -> (target as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).setRefreshing(false)

            1 -> {
                val fragment = target as com.seldevik.android.feature.account.AccountNavigationFragment
                // The dialog is closed before the view model's user is cleared and false is
                // emitted.
                fragment.progressDialog2?.dismiss()
                fragment.viewModel.run {
                    user = null
                    stateEvents.tryEmit(false)
                }
            }

            2 -> {
                val binding = target as ConfirmDialogBinding
                (binding.actionText as android.widget.TextView).setEnabled(true)
                (binding.actionButton as android.widget.Button).setEnabled(true)
            }

            3 -> BarcodeViewHelper.start((target as TaskDispatcher).delegate as com.journeyapps.barcodescanner.BarcodeView)
            4 -> {
                val callback = target as SchedulerCallback
                // busy is cleared before next() is called, so next() already sees the scheduler as
                // not busy.
                callback.scheduler.run {
                    busy = false
                    next()
                }
            }
            5 -> androidx.work.impl.workers.ConstraintTrackingWorker.a(target as androidx.work.impl.workers.ConstraintTrackingWorker)
            6 -> (target as LogSink).flush()
            7 -> androidx.compose.material.ripple.RippleHostView.a(target as androidx.compose.material.ripple.RippleHostView)
            8 -> androidx.compose.ui.Actual_androidKt.a(target as Function0<*>)
            9 -> androidx.compose.ui.contentcapture.AndroidContentCaptureManager.a(target as androidx.compose.ui.contentcapture.AndroidContentCaptureManager)
            10 -> androidx.compose.ui.text.input.TextInputServiceAndroid.a(target as androidx.compose.ui.text.input.TextInputServiceAndroid)
            11 -> androidx.constraintlayout.helper.widget.Carousel.a(target as androidx.constraintlayout.helper.widget.Carousel)
            12 -> androidx.room.InvalidationTracker.a(target as androidx.room.InvalidationTracker)
            13 -> (target as com.seldevik.android.feature.shop.ShopFragment).shopTabsShown = false
            14 -> com.google.android.material.bottomappbar.BottomAppBar.a(target as android.view.View)
            15 -> com.google.android.material.button.MaterialButton.a(target as com.google.android.material.button.MaterialButton)
            16 -> com.google.android.material.carousel.CarouselLayoutManager.a(target as com.google.android.material.carousel.CarouselLayoutManager)
            17 -> com.google.android.material.datepicker.DateSelector.e(target as android.widget.EditText)
            18 -> (target as com.google.android.material.motion.MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            19 -> com.google.firebase.installations.FirebaseInstallations.d(target as com.google.firebase.installations.FirebaseInstallations)
            20 -> {
                val activity = target as com.seldevik.android.presentation.ui.purchases.PurchasesActivity
                val binding = activity.requireBinding() as PurchaseListBinding
                val cannedView: com.seldevik.android.presentation.ui.purchases.PurchaseFilterButton = binding.filterBar.filterButton as com.seldevik.android.presentation.ui.purchases.PurchaseFilterButton
                activity.showEmptyState(null, R.string.purchases_empty_message, cannedView)
            }
            // Only Exception is caught and logged, so a failing callback does not escape run(); an
            // Error still propagates.
            21 -> {
                try {
                    (target as Runnable).run()
                } catch (e: Exception) {
                    com.bumptech.glide.c_2.d("Exception thrown from callback - $e")
                }
            }
            // The callback always receives DuplicateExtensionName, whatever state the registry is
            // in.
            22 -> (target as Function1<RegistrationResult, Unit>).invoke(
                RegistrationResult.DuplicateExtensionName)
            // started is set before the queue starts and before the first processEvents() call.
            23 -> {
                val registry = target as ExtensionRegistry
                registry.started = true
                registry.eventQueue.start()
                registry.processEvents()
                com.bumptech.glide.c_2.p("EventHub started. Will begin processing events")
            }
            24 -> (target as PendingAction).invoke()
            // release() runs even when onUnregistered() throws, because that exception is
            // swallowed. It also runs when there is no extension.
            25 -> {
                val ext = target as RegisteredExtension
                ext.extension?.let {
                    // Failures of the extension's own callback are ignored.
                    try { it.onUnregistered() } catch (ignored: Exception) {}
                }
                ext.release()
                com.bumptech.glide.c_2.d("Extension unregistered")
            }
            26 -> {
                val p = target as Payload
                // state becomes 2 only when an adapter is present; otherwise nothing changes.
                p.adapter?.run {
                    notifyDataSetChanged()
                    p.state = 2
                }
            }
            27 -> {
                val activity = target as BaseActivity
                // The dialog is dismissed only while the activity is not finishing.
                if (!activity.isFinishing) {
                    activity.dismissProgressDialog()
                }
                val intent = android.content.Intent(activity, com.seldevik.android.application.navigation.NavigationActivity::class.java)
                .putExtra("EXTRA_SESSION_EXPIRED", true)
                // CLEAR_TASK takes effect only together with NEW_TASK. The existing task is wiped,
                // so NavigationActivity becomes the only activity, with the session-expired extra
                // set.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            // The dialog cannot be cancelled. The OK button has a null listener, so tapping it
            // only dismisses the dialog.
            28 -> {
                val activity = target as androidx.fragment.app.FragmentActivity
                val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(activity)
                    .setTitle("No Stores Found")
                    .setMessage("Sorry, there are no stores in your area. Please try a different search address or ZIP code.")
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, null)
                    .create()
                dialog.show()
            }
            else -> {
                // Every kind outside 0 to 28 lands here. binding!! throws if the binding is null.
                // Passing true to setQuery also submits the restored query.
                val activity = target as ErrorReporter
                val binding = activity.binding!!
                val searchView = (binding.searchBar as SearchBarBinding).searchView as androidx.appcompat.widget.SearchView
                searchView.setQuery(activity.searchState().query, true)
            }
        }
    }
}
