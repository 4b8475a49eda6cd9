package app.base;

import app.util.CommonUtils;

/**
 * Coroutine body that reads the signed-in flag once and publishes it to the view model.
 */
public final class SignedInCollector extends app.coroutines.SuspendArityLambda implements app.functions.Function2 {
    public final AppVersionViewModel viewModel;

    public SignedInCollector(AppVersionViewModel appVersionViewModel, app.continuations.Continuation continuation) {
        super(2, continuation);
        viewModel = appVersionViewModel;
    }

    @Override
    public final app.continuations.Continuation create(Object obj, app.continuations.Continuation continuation) {
        // A new instance is created for each start, so one run never shares state with another.
        return new SignedInCollector(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SignedInCollector signedInCollector = (SignedInCollector) create((app.scope.CoroutineScope) obj, (app.continuations.Continuation) obj2);
        app.values.UnitValue unitValue = app.values.UnitValue.INSTANCE;
        // The body never suspends, so Unit is returned directly instead of the COROUTINE_SUSPENDED
        // marker.
        signedInCollector.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.CoroutineSingletons coroutineSingletons = app.coroutine.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the flag is never read after an
        // error.
        CommonUtils.throwIfFailure(obj);
        AppVersionViewModel appVersionViewModel = viewModel;
        boolean isSignedIn = appVersionViewModel.observableDatabase.isSignedIn();
        appVersionViewModel.pendingResult.postValue(isSignedIn);
        return app.values.UnitValue.INSTANCE;
    }
}
