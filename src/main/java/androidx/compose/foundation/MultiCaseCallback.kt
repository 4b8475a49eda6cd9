/*
 * Routes twelve single-argument callbacks through one Function1. The constructor stores three
 * captured values and a selector, and invoke casts them and its argument for the chosen branch.
 * Branches 0 to 10 forward directly to tooltip, staggered grid, text selection, datastore actor,
 * LiveData and lifecycle effect helpers. The fallback branch serves a location stream. A non-null
 * Location is pushed to the sink. A null one builds a LocationRequest, binds the listener to a
 * looper, and posts a registration message to the client's notifier handler.
 */
package androidx.compose.foundation

import android.content.Context
import android.location.Location
import android.os.Looper
import android.os.WorkSource
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.measureStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.placeStaggeredItems
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.textContextMenuItems
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.datastore.core.SimpleActor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.addSource
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.onEvent
import androidx.lifecycle.compose.onResumePause
import androidx.lifecycle.compose.onStartStop
import app.events.SessionHelper
import app.core.ApiClient
import app.dispatch.TaskSource
import app.assurance.TaskCompletion
import apiinternal.DispatchMessage
import apiinternal.LooperListenerHolder
import apiinternal.RegistrationResult
import apiinternal.ResultCallbackWrapper
import results.ResultDispatcher
import preconditions.Preconditions2
import listeners.ListenerRegistration
import locating.ListenerHolder
import locating.LocationUpdateListener
import com.android.volley.toolbox.RegistrationCall
import com.google.android.gms.location.LocationRequest
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import locationapi.LocationPriority
import reactive.LocationSink

class MultiCaseCallback : Function1<Any?, Any?> {
    /**
     * Read on every invoke. Any value outside 0 to 10 takes the location branch, so the kind
     * chosen at construction decides which casts must succeed.
     */
    val branch: Int
    /**
     * All three captures are Any? and are checked only by the casts in invoke, and each branch
     * gives them its own types. For example, branch 3 treats first and third as Function0 and
     * second as TextFieldSelectionState.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(param1: Any?, param2: Any?, param3: Any?, kind: Int) {
        branch = kind
        first = param1
        second = param2
        third = param3
    }

    /**
     * Branch 7 passes receiver on uncast, so any value reaches addSource. Branch 6 casts it to
     * Throwable? and the fallback to Location?, so null passes both. The other branches cast it to
     * a non-null type, so null fails the cast there.
     */
    override fun invoke(receiver: Any?): Any? {
        when (branch) {
            0 -> return tooltipSemantics(
                    first as String,
                    second as CoroutineScope,
                    third as BasicTooltipState,
                    receiver as SemanticsPropertyReceiver
            )
            1 -> return placeStaggeredItems(
                    first as List<*>,
                    second as LazyStaggeredGridMeasureContext,
                    third as LazyLayoutMeasureScope,
                    receiver as Placeable.PlacementScope
            )
            2 -> return measureStaggeredGrid(
                    first as LazyStaggeredGridMeasureContext,
                    second as ArrayList<*>,
                    third as LazyLayoutMeasureScope,
                    receiver as Placeable.PlacementScope
            )
            3 -> return TextFieldSelectionState.startSelectionDrag(
                    first as Function0<*>,
                    second as TextFieldSelectionState,
                    third as Function0<*>,
                    receiver as Offset
            )
            4 -> return TextFieldSelectionState.startHandleDrag(
                    first as Ref.LongRef,
                    second as TextFieldSelectionState,
                    third as Ref.LongRef,
                    receiver as Offset
            )
            5 -> return textContextMenuItems(
                    first as TextFieldSelectionState,
                    second as CoroutineScope,
                    third as Context,
                    receiver as TextContextMenuBuilderScope
            )
            6 -> return SimpleActor.handleError(
                    first as Function1<*, *>,
                    second as SimpleActor<*>,
                    third as Function2<*, *, *>,
                    receiver as Throwable?
            )
            7 -> return addSource(
                    first as Function1<*, *>,
                    second as Ref.ObjectRef<*>,
                    third as MediatorLiveData<*>,
                    receiver
            )
            8 -> return onEvent(
                    first as LifecycleOwner,
                    second as Lifecycle.Event,
                    third as State<*>,
                    receiver as DisposableEffectScope
            )
            9 -> return onStartStop(
                    first as LifecycleOwner,
                    second as LifecycleStartStopEffectScope,
                    third as Function1<*, *>,
                    receiver as DisposableEffectScope
            )
            10 -> return onResumePause(
                    first as LifecycleOwner,
                    second as LifecycleResumePauseEffectScope,
                    third as Function1<*, *>,
                    receiver as DisposableEffectScope
            )
            else -> {
                // In the fallback, first must be a ListenerHolder, second the ApiClient and third
                // the sink. A null receiver selects registration and a non-null one selects
                // emission.
                val holder = first as ListenerHolder
                val client = second as ApiClient
                val emitter = third as LocationSink
                val location = receiver as Location?
                if (location == null) {
                    // No location given: register for location updates through the client.
                    holder.listener = LocationUpdateListener(emitter, client, holder)
                    // The same value is checked here and then passed as the first LocationRequest
                    // argument.
                    LocationPriority.checkPriority(100)
                    // Every argument is a constant, so each null-location call builds an identical
                    // request whatever the captures hold.
                    val request = LocationRequest(
                            100,
                            5000L,
                            5000L,
                            Math.max(0L, 5000L),
                            java.lang.Long.MAX_VALUE,
                            java.lang.Long.MAX_VALUE,
                            Integer.MAX_VALUE,
                            0.0f,
                            true,
                            5000L,
                            0,
                            0,
                            false,
                            WorkSource(null),
                            null
                    )
                    // Reads back the listener assigned at the top of this branch. The !! depends
                    // on that assignment having stored a non-null value.
                    val inner = holder.listener!!
                    // Uses the main looper first. Only if it is null does the code fall back to
                    // the calling thread's looper, and that fallback is passed to checkNotNull
                    // with the message shown.
                    var looper = Looper.getMainLooper()
                    if (looper == null) {
                        looper = Looper.myLooper()
                        Preconditions2.checkNotNull(looper, "invalid null looper")
                    }
                    var simpleName = LocationPriority::class.java.simpleName
                    // This one holder instance is shared by the ListenerRegistration, the
                    // session's spannable field and, through the cast below, the TaskCompletion.
                    val diffContext = LooperListenerHolder(looper!!, inner, simpleName)
                    val registration = ListenerRegistration(client, diffContext)
                    val action = RegistrationCall(29, registration, request)
                    // The session's fields are filled before they are read back below, so they
                    // must be set first.
                    var session = SessionHelper(3, false)
                    session.context = action
                    session.text = registration
                    session.spannable = diffContext
                    session.index = 2436
                    val key = diffContext.key
                    Preconditions2.checkNotNull(key, "Key must not be null")
                    // Reads back the value stored in session.spannable a few lines up, so the cast
                    // yields the same diffContext instance.
                    val registeredHolder = session.spannable as LooperListenerHolder
                    // Takes the 2436 stored in session.index above. The same value goes to
                    // TaskCompletion and to notifier.register.
                    val innerHelper = session.index
                    val completionSource = TaskCompletion(
                            session,
                            registeredHolder,
                            innerHelper
                    )
                    // The dispatcher receives the key that passed the null check just above.
                    val dispatcher = ResultDispatcher(session, key)
                    Preconditions2.checkNotNull(registeredHolder.key, "Listener has already been released.")
                    val notifier = client.notifier
                    // This one TaskSource instance is given to notifier.register and also wrapped
                    // in the RegistrationResult, so both refer to the same object.
                    val contract = TaskSource()
                    notifier.register(contract, innerHelper, client)
                    val result = RegistrationResult(
                            ResultCallbackWrapper(completionSource, dispatcher),
                            contract
                    )
                    // Reads the notifier's sequence when the message is built, so the message
                    // carries the sequence value current at this call.
                    val callback = DispatchMessage(result, notifier.sequence.get(), client)
                    // Posts the message with what value 8 on the notifier's Handler. Android
                    // handles it later on that handler's looper thread, not inside invoke.
                    notifier.handler.sendMessage(notifier.handler.obtainMessage(8, callback))
                } else {
                    // A real location is forwarded to the sink, and nothing is registered.
                    emitter.onNext(location)
                }
                // Both paths of the fallback return Unit, because results reach the caller through
                // the sink.
                return Unit
            }
        }
    }
}
