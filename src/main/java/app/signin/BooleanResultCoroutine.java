package app.signin;

import core.UnitValue;

import continuation.Continuation;

import app.coroutine.CoroutineSingletons;
import app.coroutines.SuspendArityLambda;
import app.functions.Function2;
import app.util.CommonUtils;

public final class BooleanResultCoroutine extends SuspendArityLambda implements Function2 {
    public boolean value;

    public BooleanResultCoroutine(int n, Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        BooleanResultCoroutine coroutine = new BooleanResultCoroutine(2, continuation);
        coroutine.value = (Boolean)object;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object completion) {
        Boolean flag = (Boolean)object;
        flag.booleanValue();
        return ((BooleanResultCoroutine)this.create(flag, (Continuation)completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        boolean result = this.value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwIfFailure(object);
        return result;
    }
}
