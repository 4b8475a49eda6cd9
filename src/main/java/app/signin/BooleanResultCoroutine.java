/*
 * A Kotlin suspend lambda that takes one Boolean argument and returns it unchanged, without
 * suspending. invoke unboxes the argument and builds a fresh instance through create, which stores
 * the argument in value. It then runs invokeSuspend on that instance with Unit as the resume
 * value, and invokeSuspend returns the stored flag.
 */
package app.signin;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util.CommonUtils;

public final class BooleanResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;

    public BooleanResultCoroutine(int n, Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // create fills a new instance, not this one, so each call gets its own value; 2 is the
        // lambda's arity (argument, continuation).
        BooleanResultCoroutine coroutine = new BooleanResultCoroutine(2, continuation);
        coroutine.value = (Boolean)object;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object completion) {
        Boolean flag = (Boolean)object;
        // The unboxing call makes a null argument fail here with NullPointerException, before any
        // instance is created.
        flag.booleanValue();
        return ((BooleanResultCoroutine)this.create(flag, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        boolean result = this.value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked before the flag is returned; through invoke it is always
        // Unit.
        CommonUtils.throwIfFailure(object);
        return result;
    }
}
