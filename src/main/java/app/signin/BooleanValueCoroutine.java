/*
 * A suspend lambda that yields the Boolean it was given, with no suspension point. invoke unboxes
 * the argument and has create copy it into a new instance's value field. It runs that instance's
 * invokeSuspend with Unit, which checks the resume value and returns the flag, so true in gives
 * true out.
 */
package app.signin;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util.CommonUtils;

public final class BooleanValueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public BooleanValueCoroutine(int n, Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // A separate instance per call keeps concurrent invocations from sharing one value field;
        // arity 2 counts the argument plus the continuation.
        BooleanValueCoroutine coroutine = new BooleanValueCoroutine(2, continuation);
        coroutine.value = (Boolean)object;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object completion) {
        Boolean flag = (Boolean)object;
        // Unboxing here turns a null argument into a NullPointerException before create runs.
        flag.booleanValue();
        return ((BooleanValueCoroutine)this.create(flag, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        boolean result = this.value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwIfFailure(object);
        return result;
    }
}
