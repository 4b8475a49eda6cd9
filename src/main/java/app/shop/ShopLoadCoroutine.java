/*
 * Suspend lambda that runs in a coroutine scope and launches three child coroutines there. Each
 * child builds a collector for the fragment and calls its observe. The body then returns at once
 * without waiting for the children. create makes a copy with the scope stored in a field, invoke
 * builds that copy and runs its body with Unit, and the body itself never suspends.
 */
package app.shop;

import com.seldevik.android.feature.shop.ShopFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** Launches the fragment's three result collectors in the received scope. */
public final class ShopLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;
    public Object scope;

    public ShopLoadCoroutine(ShopFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        final ShopLoadCoroutine shopLoadCoroutine = new ShopLoadCoroutine(this.fragment, continuation);
        // The scope arrives as the first invoke argument and is kept here for invokeSuspend, which
        // casts it back to CoroutineScope.
        shopLoadCoroutine.scope = obj;
        return shopLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShopLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure, this rethrows it before any child is
        // launched.
        ResultKt.throwOnFailure(obj);
        // All three collectors get the same scope and fragment, and they are started in this order.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new GooglePayResultCollector(this.fragment).observe(c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new VenmoResultCollector(this.fragment).observe(c));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ShopAuthCollector(this.fragment).observe(c));
        // The children belong to the caller's scope. They outlive this body and are cancelled with
        // that scope, not here.
        return Unit.INSTANCE;
    }
}
