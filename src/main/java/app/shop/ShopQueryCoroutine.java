/*
 * Suspend lambda called with a query string. create stores the string in a fresh copy bound to the
 * continuation, and invoke runs that copy's body once. The body forwards the string to the
 * fragment's sendStoreInfo and completes without suspending.
 */
package app.shop;

import com.seldevik.android.feature.shop.ShopFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Passes each received query string to the shop fragment. */
public final class ShopQueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;
    public Object query;

    public ShopQueryCoroutine(ShopFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        final ShopQueryCoroutine coroutine = new ShopQueryCoroutine(this.fragment, continuation);
        coroutine.query = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a String fails here with ClassCastException before any copy
        // is made.
        return ((ShopQueryCoroutine) create((String) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The query is read from this copy's field, so each invocation forwards its own query.
        String query = (String) this.query;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in on resume is rethrown, so sendStoreInfo is skipped in that case.
        ResultKt.throwOnFailure(obj);
        fragment.sendStoreInfo(query);
        return Unit.INSTANCE;
    }
}
