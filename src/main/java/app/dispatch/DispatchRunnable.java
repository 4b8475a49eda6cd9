/*
 * A single Runnable carries out one of many small, unrelated jobs, chosen by the integer kind;
 * target and payload are that job's two operands, cast to whatever types the kind expects. The
 * jobs include completing task continuations and notifying task listeners, and feeding a network
 * request queue. Others bind and time out messenger requests, resolve failed service connections
 * and run chart animation events. The rest drain a sequential executor, run batches of tasks for a
 * parallelism limiter and forward reactive signals. Only kind is fixed for every instance; kinds
 * 22 and 23 reuse payload to hold the runnable being run, so one instance can keep working across
 * many tasks. A caller must pair each kind with operands of the matching types, or run() fails
 * with a ClassCastException.
 */
package app.dispatch;

import app.analytics.AnalyticsDispatcher;
import app.assurance.TaskCompletion;
import app.assurance2.ProductDialogBinding;
import app.assurance2.RemoteSession;
import app.assurance2.SessionCallback;
import app.assurance2.SessionHolder;
import app.assurance2.SharedPreferencesManager;
import app.assurance2.SocketBridge;
import app.assurance2.SocketPageClient;
import app.bitmaps.HardwareBitmapState;
import app.callbacks.Callbacks;
import app.chartcolors.ColorTransition;
import app.chartevents.ChartEvent;
import app.chartevents.ChartEventManager;
import app.chartlisteners.RedrawListener;
import app.chartseries.ArcSeries;
import app.chartseries.FadeEndListener;
import app.chartseries.FadeUpdateListener;
import app.chartseries.MoveEndListener;
import app.chartseries.MoveUpdateListener;
import app.chartseries.RevealEndListener;
import app.chartseries.RevealUpdateListener;
import app.chartseries.SeriesItem;
import app.coroutinecontext.EmptyContext;
import app.coroutinehandler.HandlerDispatcher;
import app.coroutines.BuildersKt;
import app.coroutines.CancellableWait;
import app.coroutines.TaskDispatcher;
import app.dispatchqueue.ParallelismLimiter;
import app.drawing.FirstDrawListener;
import app.events.ConnectionWork;
import app.events.MessengerConnection;
import app.events.PendingRequest;
import app.executors.ExecutorThreadFactory;
import app.gmsapi.ApiKey;
import app.gmsapi.ApiManager;
import app.gmsapi.FailedConnection;
import app.gmsapi.LifecycleHandler;
import app.gmsapi.LifecycleHost;
import app.gmsapi.ListenerNotifier;
import app.gmsapi.LooperListenerHolder;
import app.gmsapi.ManagedConnection;
import app.gmsapi.PackageReceiver;
import app.gmsapi.ResolutionHandler;
import app.gmsapi.ServiceConnector;
import app.gmsapi.SignInCoordinator;
import app.gmsbase.ApiAvailability;
import app.gmsbase.ConnectionOutcome;
import app.gmsbase.ServiceChecks;
import app.gmsclients.ApiClient;
import app.gmsinternal.AccountAccessor;
import app.gmsinternal.ErrorStrings;
import app.gmsinternal.Preconditions2;
import app.gmsinternal.RemoteInterfaceProxy;
import app.gmsinternal.ResolveAccountResult;
import app.ipc.RequestException;
import app.location.LocationPriority;
import app.monitor.NetworkCallbackImpl;
import app.monitor.NetworkState;
import app.monitor.SampleCollector;
import app.network.NetworkDispatcher;
import app.network.NetworkTask;
import app.network.Request2;
import app.reactive.DelayingObserver;
import app.reactive.ParentObserver;
import app.reactive.SubscribeTaskSource;
import app.reactive.WindowBoundaryObserver;
import app.reactive.WindowOperation;
import app.scheduling.ScheduledWork;
import app.scheduling.WorkTracker;
import app.settings.SettingsHolder;
import app.subjects.UnicastBuffer;
import app.threads.ThreadChecks;
import auth.service.AccountResult;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.common.util.concurrent.SequentialExecutor;
import com.hookedonplay.decoviewlib.DecoView;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

public final class DispatchRunnable implements Runnable {
    // selects which task run() performs
    public final int kind;
    /**
     * The object the job acts on; for example, a SequentialExecutor for kind 22, a
     * ParallelismLimiter for kind 23 and a ChartEventManager for kind 14.
     */
    public final Object target;
    /**
     * Not final because the executor drain (kind 22) and the limiter batch loop (kind 23)
     * overwrite it with the task they are about to run. Kind 22 sets it back to null after each
     * task, so toString can tell a running worker from an idle one.
     */
    public Object payload;

    /**
     * The general form takes its operands in the order target, then payload; the four-argument
     * constructor below takes them the other way round.
     */
    public DispatchRunnable(int kind,Object target, Object task) {
        this.kind = kind;
        this.target = target;
        this.payload = task;
    }
    /**
     * Kind 9: a timeout for one request. The request id comes from the PendingRequest held in
     * target, and the entry is looked up again in the connection's map. If a response has already
     * removed the entry, nothing happens. Otherwise the entry is removed, failed with a
     * RequestException, and the connection gets a chance to release itself once its last request
     * is gone.
     */
    private final void expireRequest() {
        MessengerConnection connection = (MessengerConnection) this.payload;
        int requestId = ((PendingRequest) this.target).id;
        // Holding the connection's monitor makes the lookup, removal and release one step with
        // respect to any other code that synchronizes on the same connection.
        synchronized (connection) {
            PendingRequest request = (PendingRequest) connection.requests.get(requestId);
            if (request != null) {
                connection.requests.remove(requestId);
                request.fail(new RequestException("Timed out waiting for response", null));
                connection.releaseIfIdle();
            }
        }
    }

    /**
     * Always builds a kind 14 chart job. Only the manager and the event are stored; neither
     * boolean argument is kept.
     */
    public DispatchRunnable(ChartEventManager chart, boolean unused, final ChartEvent insertItem, final boolean hasNext) {
        this.kind = 14;
        this.target = chart;
        this.payload = insertItem;
    }

    /**
     * The payload comes before the target here, the reverse of the three-argument constructor; the
     * boolean is not stored.
     */
    public DispatchRunnable(int kind,final Object payload,boolean isResolution,Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The worker for a SequentialExecutor. Payload starts as null, so toString reports the
     * executor's state until the first task is polled.
     */
    public DispatchRunnable(final SequentialExecutor executor) {
        this.kind = 22;
        this.target = executor;
    }

    /**
     * drainQueue catches and logs every Exception, so only an Error reaches this handler. The
     * state is set back to 1 (IDLE in toString) under the queue lock, so the executor does not
     * stay marked RUNNING with no worker. The Error is then rethrown.
     */
    private final void drainQueueSafely() {
        try {
            this.drainQueue();
        }
        catch (Error error) {
            synchronized (((SequentialExecutor) this.target).e) {
                ((SequentialExecutor) this.target).f = 1;
            }
            throw error;
        }
    }

    /**
     * Kind 13. Nothing happens unless the handler has started. After that, one of four paths is
     * taken in order. If the outcome carries an error and a PendingIntent, the intent is launched
     * through GoogleApiActivity. If the availability helper offers a resolution intent for the
     * code, an error dialog is shown. Error 18 gets the updating dialog plus a package receiver.
     * Any other outcome clears the stored failure and is reported to the manager with the client
     * id.
     */
    private final void handleResolution() {
        if (!((ResolutionHandler) this.target).started) {
            return;
        }
        final ConnectionOutcome outcome = ((FailedConnection) this.payload).result;
        // Both parts are needed. Error code 0 with a resolution does not count, and neither does a
        // nonzero code with a null resolution; both fall through to the checks below.
        final boolean hasResolution = outcome.errorCode != 0 && outcome.resolution != null;
        if (hasResolution) {
            final LifecycleHandler lifecycleHandler = (ResolutionHandler) this.target;
            final Object host = lifecycleHandler.host;
            final Activity activity = lifecycleHandler.getActivity();
            final PendingIntent resolution = outcome.resolution;
            Preconditions2.checkNotNull(resolution);
            final int clientId = ((FailedConnection) this.payload).clientId;
            final Intent intent = new Intent(activity, GoogleApiActivity.class);
            // The failing client's id goes along with the intent. Together with request code 1
            // below, it lets the host's activity result be matched back to this failure.
            intent.putExtra("pending_intent", resolution);
            intent.putExtra("failing_client_id", clientId);
            intent.putExtra("notify_manager", false);
            ((LifecycleHost) host).startActivityForResult(intent, 1);
            return;
        }
        final ResolutionHandler resolver = (ResolutionHandler) this.target;
        final Activity resolverActivity = resolver.getActivity();
        final int errorCode = outcome.errorCode;
        if (resolver.availability.getResolutionIntent(resolverActivity, errorCode, null) != null) {
            final ResolutionHandler dialogHandler = (ResolutionHandler) this.target;
            final Activity dialogActivity = dialogHandler.getActivity();
            final Object dialogHost = dialogHandler.host;
            dialogHandler.availability.showErrorDialog(dialogActivity, (LifecycleHost) dialogHost, outcome.errorCode, (ResolutionHandler) this.target);
            return;
        }
        // This branch treats code 18 as an update in progress: it shows the updating dialog and
        // later asks ServiceChecks.isUpdating.
        if (outcome.errorCode == 18) {
            final ResolutionHandler updating = (ResolutionHandler) this.target;
            final ApiAvailability availability = updating.availability;
            final Activity activity = updating.getActivity();
            availability.getClass();
            final ProgressBar progressBar = new ProgressBar(activity, null, 16842874);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(0);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(progressBar);
            builder.setMessage(ErrorStrings.getMessage(activity, 18));
            builder.setPositiveButton("", null);
            final AlertDialog dialog = builder.create();
            ApiAvailability.showDialog(activity, dialog, "GooglePlayServicesUpdatingDialog", updating);
            final ResolutionHandler registering = (ResolutionHandler) this.target;
            final Context applicationContext = registering.getActivity().getApplicationContext();
            // A kind 11 completion holding this runnable and the dialog becomes the receiver's
            // callback for package-added broadcasts.
            final TaskCompletion taskCompletion = new TaskCompletion(11, (Object)this, false, (Object)dialog);
            registering.availability.getClass();
            final IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            intentFilter.addDataScheme("package");
            final PackageReceiver receiver = new PackageReceiver(taskCompletion);
            final int sdkVersion = Build.VERSION.SDK_INT;
            // On API 33 and later, a receiver registered at runtime must be given a flags
            // argument, so that overload is used there; older releases use the two-argument form.
            if (sdkVersion >= 33) {
                applicationContext.registerReceiver(receiver, intentFilter, sdkVersion >= 33 ? 2 : 0);
            }
            else {
                applicationContext.registerReceiver(receiver, intentFilter);
            }
            // The receiver keeps the context it was registered on, so it can later unregister from
            // that same context; a null context marks it as unregistered.
            receiver.context = applicationContext;
            // If no update is in progress once the receiver is in place, all the setup is undone
            // right away. The failure is cleared, message 3 goes to the manager's handler, the
            // dialog is dismissed if it is showing, and the receiver is unregistered.
            if (!ServiceChecks.isUpdating(applicationContext)) {
                final ResolutionHandler failed = (ResolutionHandler) this.target;
                failed.failure.set(null);
                final Handler handler = failed.manager.handler;
                handler.sendMessage(handler.obtainMessage(3));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Unregistering and clearing the context under the receiver's lock makes a second
                // pass through this same pattern do nothing, instead of unregistering twice.
                synchronized (receiver) {
                    final Context context = receiver.context;
                    if (context != null) {
                        context.unregisterReceiver(receiver);
                    }
                    receiver.context = null;
                }
            }
            return;
        }
        // No resolution, no dialog and not an update: the failure is cleared and handed to the
        // manager along with the client id.
        final ResolutionHandler failed = (ResolutionHandler) this.target;
        final int clientId = ((FailedConnection) this.payload).clientId;
        failed.failure.set(null);
        failed.manager.onResolutionFailed(outcome, clientId);
    }

    /**
     * The first pass claims the executor by moving its state to 4 (RUNNING) and incrementing g,
     * all under the queue lock. If the state is already 4, another worker owns the queue and this
     * call returns at once. Each later pass polls one task under the lock and runs it outside the
     * lock. When the queue is found empty, the state goes back to 1 (IDLE) in the same locked
     * block, so the empty queue and the idle state are always observed together.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        // Collects any interrupt status that is cleared between tasks, so one task's interrupt
        // does not reach the next task, yet the thread is still marked interrupted when the drain
        // ends.
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) this.target).e) {
                    if (!hasSetRunning) {
                        final SequentialExecutor executor = (SequentialExecutor) this.target;
                        if (executor.f == 4) {
                            return;
                        }
                        ++executor.g;
                        executor.f = 4;
                        hasSetRunning = true;
                    }
                    // Keeping the current task in payload lets toString show it while it runs.
                    this.payload = (Runnable) ((SequentialExecutor) this.target).e.poll();
                    if (this.payload == null) {
                        ((SequentialExecutor) this.target).f = 1;
                        return;
                    }
                }
                // Thread.interrupted() both reads and clears the flag, so each task starts with
                // the flag cleared.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable)this.payload).run();
                }
                catch (Exception ex) {
                    // A failing task is logged at SEVERE and the loop moves on to the next one;
                    // Errors are not caught here.
                    SequentialExecutor.i.a().log(Level.SEVERE, "Exception while executing runnable " + (Runnable)this.payload, ex);
                }
                finally {
                    // Cleared even when the task throws, so the worker never reports a finished
                    // task as running.
                    this.payload = null;
                }
            }
        }
        finally {
            // Re-asserts an interrupt that was seen during any task, for whoever owns this thread.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Every kind except 22 and 23 does its work once per call. An unlisted kind falls to the
     * default branch, which expects a ScheduledWork payload.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0: applies a continuation to a finished source task. If the source was
            // canceled, the derived task is canceled and the continuation is never called.
            // Otherwise the continuation's return value becomes the derived task's result.
            case 0:{
                if (((MotionSample) (ShopHost) this.payload).canceled) {
                    ((ErrorReporter)this.target).task.cancel();
                }
                else {
                    final Object then;
                    try {
                        then = ((ErrorReporter)this.target).continuation.apply((ShopHost) this.payload);
                    }
                    catch (HostActivity exception) {
                        // A HostActivity wrapper is unwrapped only when its cause is an Exception;
                        // any other cause, including none, leaves the wrapper itself as the
                        // failure.
                        if (exception.getCause() instanceof Exception) {
                            ((ErrorReporter)this.target).task.setException((Exception)exception.getCause());
                            return;
                        }
                        ((ErrorReporter)this.target).task.setException(exception);
                        return;
                    }
                    catch (Exception exception) {
                        ((ErrorReporter)this.target).task.setException(exception);
                        return;
                    }
                    ((ErrorReporter)this.target).task.setResult(then);
                }
                return;
            }
            // Kind 1: the continuation returns another task rather than a value. A null task fails
            // the reporter with a NullPointerException. A non-null task gets the reporter attached
            // for success, failure and cancellation on the inline executor, so the outcome of the
            // returned task is delivered to the reporter.
            case 1: {
                final ErrorReporter reporter = (ErrorReporter) this.target;
                final ShopHost next;
                try {
                    next = (ShopHost) reporter.continuation.apply((ShopHost) this.payload);
                }
                catch (HostActivity exception) {
                    if (exception.getCause() instanceof Exception) {
                        reporter.task.setException((Exception)exception.getCause());
                        return;
                    }
                    reporter.task.setException(exception);
                    return;
                }
                catch (Exception exception) {
                    reporter.task.setException(exception);
                    return;
                }
                if (next == null) {
                    reporter.onFailure(new NullPointerException("Continuation returned null"));
                }
                else {
                    final InlineExecutor executor = PreferencesContinuation.inlineExecutor;
                    next.addOnSuccess(executor, reporter);
                    next.addOnFailure(executor, reporter);
                    next.addOnCanceled(executor, reporter);
                }
                return;
            }
            // Kinds 2, 3 and 4 call a complete, failure or success listener while holding the
            // record's handle lock. Checking for null under that lock skips a record whose
            // listener has been cleared.
            case 2: {
                synchronized (((ListenerRecord) this.target).handle) {
                    final PreferenceKeys completeListener = (PreferenceKeys) ((ListenerRecord)this.target).listener;
                    if (completeListener != null) {
                        completeListener.onComplete((ShopHost) this.payload);
                    }
                    return;
                }
            }
            case 3: {
                synchronized (((ListenerRecord) this.target).handle) {
                    final FormFieldType failureListener = (FormFieldType) ((ListenerRecord)this.target).listener;
                    if (failureListener != null) {
                        final Exception exception = ((ShopHost) this.payload).getException();
                        // A failure listener must receive an exception; a failed task with a null
                        // exception stops at checkNotNull instead.
                        Preconditions2.checkNotNull(exception);
                        failureListener.onFailure(exception);
                    }
                    return;
                }
            }
            case 4: {
                synchronized (((ListenerRecord) this.target).handle) {
                    final BannerFragment successListener = (BannerFragment) ((ListenerRecord)this.target).listener;
                    if (successListener != null) {
                        successListener.onSuccess(((ShopHost) this.payload).getResult());
                    }
                    return;
                }
            }
            // Kind 5: the continuation stored in the record's handle maps the source task's result
            // to a new task. Failures are unwrapped as in kind 0. A CancellationException cancels
            // the record instead of failing it. A returned task is wired to the record as in kind
            // 1.
            case 5: {
                final ListenerRecord record = (ListenerRecord) this.target;
                final ShopHost next;
                try {
                    next = ((ContinuationStep) record.handle).then(((ShopHost) this.payload).getResult());
                }
                catch (HostActivity exception) {
                    if (exception.getCause() instanceof Exception) {
                        record.onFailure((Exception)exception.getCause());
                        return;
                    }
                    record.onFailure(exception);
                    return;
                }
                catch (CancellationException exception) {
                    record.onCanceled();
                    return;
                }
                catch (Exception exception) {
                    record.onFailure(exception);
                    return;
                }
                if (next == null) {
                    record.onFailure(new NullPointerException("Continuation returned null"));
                }
                else {
                    final InlineExecutor executor = PreferencesContinuation.inlineExecutor;
                    next.addOnSuccess(executor, record);
                    next.addOnFailure(executor, record);
                    next.addOnCanceled(executor, record);
                }
                return;
            }
            // Kind 6: runs the Callable and stores its value in the task. A thrown Throwable that
            // is not an Exception is wrapped in a RuntimeException, because setException takes
            // only an Exception.
            case 6: {
                final MotionSample task = (MotionSample) this.payload;
                try {
                    task.setResult(((Callable)this.target).call());
                }
                catch (Exception ex) {
                    task.setException(ex);
                }
                catch (Throwable t) {
                    task.setException(new RuntimeException(t));
                }
                return;
            }
            // Kind 7: put may block while the queue is full. If the wait is interrupted, the
            // request is dropped and the interrupt status is set again so the caller can see it.
            case 7:
                try {
                    ((NetworkDispatcher)this.target).queue.put((Request2)this.payload);
                }
                catch (InterruptedException ex2) {
                    Thread.currentThread().interrupt();
                }
                return;
            // Kind 8: a service binder has arrived for the connection. A null binder fails the
            // connection. Otherwise the binder is wrapped as the connection's messenger, the state
            // becomes 2, and a kind 0 ConnectionWork is scheduled on the owner's executor. All of
            // this happens while holding the connection's monitor.
            case 8: {
                final MessengerConnection connection = (MessengerConnection) this.payload;
                final IBinder binder = (IBinder) this.target;
                synchronized (connection) {
                    if (binder == null) {
                        connection.fail(0, "Null service connection");
                    }
                    else {
                        try {
                            // TaskCompletion may throw RemoteException without declaring it
                            if (false) {
                                throw (RemoteException) null;
                            }
                            connection.messenger = new TaskCompletion(binder);
                        }
                        catch (RemoteException ex3) {
                            connection.fail(0, ex3.getMessage());
                            return;
                        }
                        // The state is set before the work is scheduled and while the lock is
                        // still held.
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.owner.executor).execute(new ConnectionWork(connection, 0));
                    }
                }
                return;
            }
            case 9:
                this.expireRequest();
                return;
            // Kind 10: the result of connecting a client. If the manager no longer has a
            // connection for this key, the result is dropped. On success the connector is marked
            // ready. A client that needs sign-in fetches its remote service only once kind 12 has
            // supplied an account accessor. Any other client fetches it at once with its own
            // scopes.
            case 10: {
                final ServiceConnector connector = (ServiceConnector) this.target;
                final ManagedConnection connection = (ManagedConnection) ((ApiManager) connector.manager).connections.get((ApiKey) connector.apiKey);
                if (connection != null) {
                    final ConnectionOutcome outcome = (ConnectionOutcome) this.payload;
                    if (outcome.errorCode == 0) {
                        connector.ready = true;
                        final ApiClient client = (ApiClient) connector.client;
                        if (client.requiresSignIn()) {
                            if (connector.ready) {
                                final AccountAccessor accessor = (AccountAccessor) connector.accountAccessor;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, (Set)connector.scopes);
                                }
                            }
                        }
                        else {
                            try {
                                final Set scopes = client.getScopes();
                                client.getRemoteService(null, scopes);
                            }
                            catch (final SecurityException ex4) {
                                // If the broker refuses with a SecurityException, the client is
                                // disconnected and the connection fails with code 10.
                                client.disconnect("Failed to get service from broker.");
                                connection.fail(new ConnectionOutcome(null, null, 10), null);
                            }
                        }
                    }
                    else {
                        connection.fail(outcome, null);
                    }
                }
                return;
            }
            case 11: {
                final LooperListenerHolder looperListenerHolder = (LooperListenerHolder) this.payload;
                final ListenerNotifier notifier = (ListenerNotifier) this.target;
                final LocationPriority listener = looperListenerHolder.listener;
                if (listener != null) {
                    notifier.notifyListener(listener);
                }
                return;
            }
            // Kind 12: the result of sign-in. Each path that returns normally disconnects the
            // sign-in client. A failed sign-in, or a successful sign-in whose account lookup
            // failed, reports that outcome to the connector. A missing accessor or missing scopes
            // report code 4.
            case 12: {
                final AccountResult accountResult = (AccountResult) this.payload;
                final ConnectionOutcome result = accountResult.result;
                final boolean succeeded = result.errorCode == 0;
                final SignInCoordinator coordinator = (SignInCoordinator) this.target;
                if (succeeded) {
                    final ResolveAccountResult account = accountResult.account;
                    Preconditions2.checkNotNull(account);
                    final ConnectionOutcome accountOutcome = account.result;
                    if (accountOutcome.errorCode != 0) {
                        final String value = String.valueOf(accountOutcome);
                        new Exception();
                        "Sign-in succeeded with resolve account failure: ".concat(value);
                        coordinator.connector.reportFailure(accountOutcome);
                        coordinator.signInClient.disconnect();
                        return;
                    }
                    final ServiceConnector connector = coordinator.connector;
                    final IBinder accountBinder = account.accountBinder;
                    AccountAccessor accessor;
                    if (accountBinder == null) {
                        accessor = null;
                    }
                    else {
                        // Standard Binder pattern: inside the same process, queryLocalInterface
                        // returns the object itself. Across processes it returns something else,
                        // and calls go through a proxy over the binder.
                        final IInterface queryLocalInterface = accountBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (queryLocalInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) queryLocalInterface;
                        }
                        else {
                            accessor = new RemoteInterfaceProxy(accountBinder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                        }
                    }
                    connector.getClass();
                    Set scopes;
                    if (accessor == null || (scopes = coordinator.scopes) == null) {
                        new Exception();
                        connector.reportFailure(new ConnectionOutcome(null, null, 4));
                        coordinator.signInClient.disconnect();
                        return;
                    }
                    // The accessor and scopes are stored first. Then the service is fetched here
                    // only if kind 10 has already marked the connector ready; if not, kind 10 will
                    // use these stored values when the connection succeeds, whichever of the two
                    // runs first.
                    connector.accountAccessor = accessor;
                    connector.scopes = scopes;
                    if (connector.ready) {
                        ((ApiClient)connector.client).getRemoteService(accessor, scopes);
                    }
                }
                else {
                    coordinator.connector.reportFailure(result);
                    coordinator.signInClient.disconnect();
                    return;
                }
                coordinator.signInClient.disconnect();
                return;
            }
            case 13:
                this.handleResolution();
                return;
            // Kind 14 applies one chart event to the view's series list, and does nothing if the
            // manager has no view. Type 1 moves one series and type 5 reveals one series, both
            // chosen by index. Types 2 and 3 fade in or fade out either one series or, with a
            // negative index, every series.
            case 14: {
                final ChartEvent event = (ChartEvent) this.payload;
                final DecoView decoView = ((ChartEventManager)this.target).decoView;
                if (decoView != null) {
                    final long duration = event.duration;
                    final int type = event.type;
                    final int index = event.index;
                    if (type == 1 || type == 5) {
                        final ArrayList seriesList = decoView.f;
                        if (seriesList != null) {
                            // Example: with 3 series, index 3 throws an IllegalArgumentException.
                            // Index -1 passes this check but fails the range test below, so no
                            // series is changed.
                            if (seriesList.size() <= index) {
                                throw new IllegalArgumentException(W2_2.k(index, "Invalid index: Position out of range (Index: ", " Series Count: ").append(decoView.f.size()).append(")").toString());
                            }
                            if (index >= 0 && index < decoView.f.size()) {
                                final ArcSeries series = (ArcSeries) decoView.f.get(index);
                                final int color = event.color;
                                final BaseInterpolator interpolator = event.interpolator;
                                if (type == 5) {
                                    series.cancelAnimation();
                                    series.animating = true;
                                    series.effectType = type;
                                    series.percentComplete = 0.0f;
                                    // The reveal animation and the colour change run only when the
                                    // event colour has a nonzero alpha.
                                    if (Color.alpha(color) > 0) {
                                        // The transition blends from the item's current colour to
                                        // the new one; the item then takes on the new colour as
                                        // its own.
                                        series.colorTransition = new ColorTransition(series.item.color, color, 2);
                                        final SeriesItem item = series.item;
                                        item.color = color;
                                        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                        series.animator = animator;
                                        animator.setDuration(duration);
                                        if (interpolator != null) {
                                            series.animator.setInterpolator(interpolator);
                                        }
                                        else {
                                            series.animator.setInterpolator(new LinearInterpolator());
                                        }
                                        series.animator.addUpdateListener(new RevealUpdateListener(series));
                                        series.animator.addListener(new RevealEndListener(event));
                                        series.animator.start();
                                    }
                                }
                                else {
                                    series.getClass();
                                    series.effectType = type;
                                    series.animating = true;
                                    series.cancelAnimation();
                                    final boolean changeColor = Color.alpha(color) > 0;
                                    final SeriesItem item = series.item;
                                    if (changeColor) {
                                        series.colorTransition = new ColorTransition(item.color, color, 2);
                                        item.color = color;
                                    }
                                    // The move starts from wherever the arc is right now, so a new
                                    // event continues smoothly from a move that was cut short.
                                    final float start = series.startPosition = series.currentPosition;
                                    final float end = event.endPosition;
                                    series.targetPosition = end;
                                    // A duration of 0, or a distance under 0.01, skips the
                                    // animation and jumps straight to the end position.
                                    if (duration != 0L && !(Math.abs(end - start) < 0.01)) {
                                        long moveDuration;
                                        if (duration < 0L) {
                                            // a negative duration scales the item's spin duration by the distance to move
                                            final float spinDuration = item.spinDuration;
                                            // Example: start 20, target 80, maxValue 100 and
                                            // spinDuration 5000 give |(20 - 80) / 100 * 5000| =
                                            // 3000 ms, so a full-range move takes one whole spin
                                            // duration.
                                            moveDuration = Math.abs((int) ((series.startPosition - series.targetPosition) / item.maxValue * spinDuration));
                                        }
                                        else {
                                            moveDuration = duration;
                                        }
                                        series.animator = ValueAnimator.ofFloat(series.startPosition, end);
                                        series.animator.setDuration(moveDuration);
                                        if (interpolator != null) {
                                            series.animator.setInterpolator(interpolator);
                                        }
                                        series.animator.addUpdateListener(new MoveUpdateListener(series));
                                        series.animator.addListener(new MoveEndListener(series, changeColor, event));
                                        series.animator.start();
                                    }
                                    else {
                                        // A jump sets the end state directly and asks every
                                        // registered view to redraw.
                                        series.cancelAnimation();
                                        series.currentPosition = series.targetPosition;
                                        series.percentComplete = 1.0f;
                                        for (RedrawListener listener : (ArrayList<RedrawListener>) item.listeners) {
                                            listener.view.invalidate();
                                        }
                                    }
                                }
                            }
                            else {
                                decoView.f.size();
                            }
                        }
                    }
                    if (type == 2 || type == 3) {
                        if (type == 2) {
                            // Showing makes the view itself visible before the series fade in.
                            decoView.setVisibility(0);
                        }
                        if (decoView.f != null) {
                            for (int i = 0; i < decoView.f.size(); ++i) {
                                // A negative index selects every series; any other index selects
                                // only the series at that position.
                                if (index == i || index < 0) {
                                    final ArcSeries series = (ArcSeries) decoView.f.get(i);
                                    final boolean show = type == 2;
                                    series.cancelAnimation();
                                    series.effectType = type;
                                    // The fade animator always runs from 0 to 1; this starting
                                    // value and the show flag given to FadeUpdateListener decide
                                    // which way the series fades.
                                    series.percentComplete = show ? 1.0f : 0.0f;
                                    series.animating = true;
                                    series.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                    series.animator.setDuration(duration);
                                    series.animator.setInterpolator(new LinearInterpolator());
                                    series.animator.addUpdateListener(new FadeUpdateListener(series, show));
                                    series.animator.addListener(new FadeEndListener());
                                    series.animator.start();
                                }
                            }
                        }
                    }
                    if (type == 4 && decoView.f != null) {
                        if (index < 0) {
                            if (type != 1 && type != 2 && type != 3 && type != 4 && type != 5) {
                                throw null;
                            }
                        }
                        else {
                            for (int j = 0; j < decoView.f.size(); ++j) {
                                if (index == j || index < 0) {
                                    ((ArcSeries) decoView.f.get(j)).getClass();
                                    throw new IllegalStateException("Unable to execute null effect type");
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Kind 15 wraps a task for a pooled thread. With preventNetworkOperations set, a
            // StrictMode policy with penaltyDeath ends the process if the task touches the network
            // on this thread. Any Throwable from the task is caught here and is not passed on to
            // the thread.
            case 15: {
                final ExecutorThreadFactory threadFactory = (ExecutorThreadFactory) this.target;
                if (threadFactory.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable)this.payload).run();
                }
                catch (Throwable t2) {
                    threadFactory.uncaughtThrowableStrategy.getClass();
                    Log.isLoggable("GlideExecutor", 6);
                }
                return;
            }
            // Kind 16: captures the activity's root view through its drawing cache. createBitmap
            // keeps its own copy, so the cache can be switched off straight afterwards. The copy
            // is compressed as JPEG at quality 100 and uploaded on a new thread through a kind 3
            // NetworkTask. Without a session, only an error message is logged.
            case 16: {
                final Window window = ((Activity) this.payload).getWindow();
                final View decorView = window.getDecorView();
                final View rootView = decorView.getRootView();
                rootView.setDrawingCacheEnabled(true);
                final Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);
                final SessionCallback callback = (SessionCallback) this.target;
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                final SessionHolder holder = callback.holder;
                if (holder.session == null) {
                    com.bumptech.glide.c_2.g("Unable to send screenshot, Assurance session instance unavailable");
                }
                else {
                    final byte[] byteArray = byteArrayOutputStream.toByteArray();
                    final RemoteSession session = holder.session;
                    final SessionCallback uploadCallback = new SessionCallback(holder);
                    if (byteArray == null) {
                        Callbacks.fail(uploadCallback, "Sending Blob failed, blobData is null");
                    }
                    else if (session == null) {
                        Callbacks.fail(uploadCallback, "Unable to upload blob, assurance session instance unavailable");
                        Callbacks.fail(uploadCallback, "Unable to upload blob, assurance session instance unavailable");
                    }
                    else {
                        new Thread(new NetworkTask(session, byteArray, uploadCallback, 3)).start();
                    }
                }
                return;
            }
            // Kind 17 must not run on the socket handler's thread. It posts kind 18 to that
            // handler and then blocks on readySemaphore, which would deadlock if the posted job
            // could never run. After both waits, or an interrupt that is only logged, a kind 7
            // PendingCheck is posted.
            case 17: {
                final ProductDialogBinding socket = (ProductDialogBinding) this.target;
                try {
                    if (socket.webView == null) {
                        final WeakReference weakReference = new WeakReference(socket);
                        socket.handler.post(new DispatchRunnable(18, (Object)socket, (Object)weakReference));
                        socket.readySemaphore.acquire();
                    }
                    socket.scriptSemaphore.acquire();
                }
                catch (InterruptedException ex5) {
                    com.bumptech.glide.c_2.g(W2_2.e("Socket unable to wait for JS semaphore: ", ex5.getLocalizedMessage()));
                }
                socket.handler.post(new PendingCheck(this, 7));
                return;
            }
            // Kind 18 runs on the handler's thread and builds the WebView there. The WeakReference
            // means a socket dropped before this job runs is not kept alive; in that case only a
            // message is logged. JavaScript is on and file and content access are off. The bridge
            // is exposed to the page as "nativeCode", and the page is loaded from the app's
            // assets.
            case 18: {
                final ProductDialogBinding socket = (ProductDialogBinding) this.target;
                try {
                    final ProductDialogBinding current = (ProductDialogBinding) ((WeakReference) this.payload).get();
                    if (current == null) {
                        com.bumptech.glide.c_2.g("Current Socket is null");
                    }
                    else {
                        if (ProductDialogBinding.class.getClassLoader() == null) {
                            com.bumptech.glide.c_2.g("Socket unable to get class loader.");
                            return;
                        }
                        // An existing WebView on the socket is reused; a new one is created only
                        // if none exists.
                        WebView webView = socket.webView;
                        if (webView == null) {
                            webView = new WebView(AnalyticsDispatcher.getContext());
                        }
                        current.webView = webView;
                        final WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setAllowContentAccess(false);
                        settings.setAllowFileAccess(false);
                        current.webView.setWebViewClient(new SocketPageClient(socket, 0));
                        current.webView.setWebChromeClient(new SharedPreferencesManager(0));
                        current.webView.addJavascriptInterface(new SocketBridge(socket, current), "nativeCode");
                        current.webView.loadUrl("file:///android_asset/WebviewSocket.html");
                    }
                }
                catch (Exception ex6) {
                    com.bumptech.glide.c_2.g("Unexpected exception while initializing webview: " + ex6.getLocalizedMessage());
                }
                return;
            }
            // Kind 19: a non-null payload only refreshes the settings. A null payload runs the
            // static check first. If that check returns false, it registers a network callback
            // that is created once and then reused from NetworkState.
            case 19: {
                final SettingsHolder settings = (SettingsHolder) this.target;
                if ((String) this.payload != null) {
                    settings.refresh();
                    return;
                }
                com.cyberfend.cyfsecurity.c_2.a_5.k(3);
                com.cyberfend.cyfsecurity.c_2.e = false;
                if (!com.cyberfend.cyfsecurity.c_2.b()) {
                    if (NetworkState.networkCallback == null) {
                        NetworkState.networkCallback = new NetworkCallbackImpl();
                    }
                    final ConnectivityManager connectivityManager = (ConnectivityManager) NetworkState.appContext.getSystemService(SampleCollector.decode(""));
                    final NetworkRequest build = new NetworkRequest.Builder().addCapability(12).build();
                    connectivityManager.registerNetworkCallback(build, NetworkState.networkCallback);
                }
                return;
            }
            // Kinds 20 and 21 both resume a waiting continuation on a dispatcher without
            // dispatching again; they differ only in which field holds the continuation and which
            // holds the dispatcher.
            case 20: {
                ((CancellableWait) this.target).resumeUndispatched((TaskDispatcher) this.payload);
                return;
            }
            case 21: {
                ((CancellableWait) this.payload).resumeUndispatched((HandlerDispatcher) this.target);
                return;
            }
            case 22: {
                this.drainQueueSafely();
                return;
            }
            // Kind 23 runs the limiter's tasks one after another on this thread. It stops when the
            // limiter has no next task.
            case 23: {
                int runCount = 0;
                ParallelismLimiter limiter;
                // after 16 tasks, hand the thread back if the dispatcher asks for it
                do {
                    try {
                        ((Runnable) this.payload).run();
                    }
                    catch (Throwable t3) {
                        // A failing task goes to the coroutine exception handler, and the loop
                        // carries on with the next task.
                        BuildersKt.handleException(EmptyContext.INSTANCE, t3);
                    }
                    limiter = (ParallelismLimiter) this.target;
                    final Runnable next = limiter.nextTask();
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                } while (++runCount < 16 || !limiter.dispatcher.isDispatchNeeded(limiter));
                limiter.dispatcher.dispatch(limiter, this);
                return;
            }
            // Kind 24 runs once the first frame has been drawn, and must run on the main thread.
            // It turns hardware bitmaps on, marks the tracker as drawn, removes the draw listener
            // held in payload and clears the list of waiters.
            case 24: {
                final HardwareBitmapState bitmapState = HardwareBitmapState.getInstance();
                bitmapState.getClass();
                ThreadChecks.assertMainThread();
                bitmapState.enabled.set(true);
                ((FirstDrawListener) this.target).tracker.drawn = true;
                final View view = ((FirstDrawListener) this.target).view;
                view.getViewTreeObserver().removeOnDrawListener((FirstDrawListener) this.payload);
                ((FirstDrawListener) this.target).tracker.waiters.clear();
                return;
            }
            // Kind 25: the worker is disposed in finally, so it is released even if the downstream
            // onError throws.
            case 25: {
                final DelayingObserver observer = (DelayingObserver) this.target;
                try {
                    observer.downstream.onError((Throwable) this.payload);
                    return;
                }
                finally {
                    observer.worker.dispose();
                }
            }
            case 26: {
                ((DelayingObserver) this.target).downstream.onNext(this.payload);
                return;
            }
            case 27: {
                ((SubscribeTaskSource) this.target).source.subscribe((ParentObserver) this.payload);
                return;
            }
            // Kind 28 queues a WindowOperation for the given buffer with the flag set to false;
            // drainLoop runs only when enter() returns true.
            case 28: {
                final WindowBoundaryObserver windowObserver = (WindowBoundaryObserver) this.target;
                windowObserver.getClass();
                windowObserver.queue.offer(new WindowOperation((UnicastBuffer) this.payload, false));
                if (windowObserver.enter()) {
                    windowObserver.drainLoop();
                }
                return;
            }
            // Any kind not listed above: the scheduled work is marked disposed and removed from
            // the tracker's pending set.
            default: {
                ScheduledWork work = (ScheduledWork) this.payload;
                work.disposed = true;
                ((WorkTracker) this.target).pending.remove(work);
                return;
            }
        }
    }

    /**
     * For kind 22, shows the task currently running, or else the executor state: 1 IDLE, 2
     * QUEUING, 3 QUEUED, 4 RUNNING, and "null" for any other value. Every other kind uses Object's
     * toString.
     */
    @Override
    public String toString() {
        int n = this.kind;

        switch (n) {
            case 22:
                if (((Runnable)this.payload) != null) {
                    final StringBuilder append = new StringBuilder("SequentialExecutorWorker{running=");
                    final Runnable runnable = (Runnable)this.payload;

                    return append.append(runnable).append("}").toString();
                }

                String str;
                switch (((SequentialExecutor)this.target).f) {
                    case 1:
                        str = "IDLE";
                        break;
                    case 2:
                        str = "QUEUING";
                        break;
                    case 3:
                        str = "QUEUED";
                        break;
                    case 4:
                        str = "RUNNING";
                        break;
                    default:
                        str = "null";
                        break;
                }

                return new StringBuilder("SequentialExecutorWorker{state=").append(str).append("}").toString();
            default:
                return super.toString();
        }
    }
}
