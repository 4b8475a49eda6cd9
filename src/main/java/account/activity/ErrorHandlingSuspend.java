/*
 * Suspend lambda of three arguments. When it runs, it emits ErrorResult.UnknownError through the
 * owning RewardsViewModel's stateHolder and then completes with Unit.
 */
package account.activity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import app.util.CommonUtils;

import com.seldevik.android.data.source.network.ErrorResult;

public final class ErrorHandlingSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final RewardsViewModel owner;

    public ErrorHandlingSuspend(RewardsViewModel rewardsViewModel, Continuation continuation) {
        super(3, continuation);
        this.owner = rewardsViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first two arguments are ignored and the third is used as the continuation. Each call
        // builds a fresh instance and runs it at once with Unit.
        return new ErrorHandlingSuspend(this.owner, (Continuation) obj3).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through CommonUtils.throwIfFailure before anything is emitted.
        CommonUtils.throwIfFailure(obj);
        // Any failure in the flow is reported as an unknown error.
        this.owner.stateHolder.emit(ErrorResult.UnknownError);
        return Unit.INSTANCE;
    }
}
