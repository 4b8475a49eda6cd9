package app.base;

import app.util.CommonUtils;

/**
 * Coroutine body that reads whether a user is signed in from AppVersionViewModel's observable
 * database and posts that flag to the view model's pending result. create makes a fresh copy bound
 * to a new continuation, and invoke runs that copy at once. The body never suspends, so both
 * invoke and invokeSuspend end by returning Unit.
 */
public final class SignedInCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AppVersionViewModel viewModel;

    public SignedInCollector(AppVersionViewModel appVersionViewModel, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches Function2: a CoroutineScope and a Continuation.
        super(2, continuation);
        viewModel = appVersionViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A new instance per launch, since the body's own state must not be shared between runs.
        return new SignedInCollector(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope and the second to Continuation; other
        // argument types throw ClassCastException.
        SignedInCollector signedInCollector = (SignedInCollector) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        // The body's return value is dropped; invoke always returns Unit.
        signedInCollector.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result is passed to throwIfFailure before the database is read.
        CommonUtils.throwIfFailure(obj);
        AppVersionViewModel appVersionViewModel = viewModel;
        // The flag is read at the moment the body runs, not observed over time.
        boolean isSignedIn = appVersionViewModel.getObservableDatabase().isSignedIn();
        appVersionViewModel.getPendingResult().postValue(isSignedIn);
        return kotlin.Unit.INSTANCE;
    }
}
