package app.shop;

import com.seldevik.android.feature.shop.ShopFragment;

/** Launches the fragment's three result collectors in the received scope. */
public final class ShopLoadCoroutine extends H5.i_2 implements O5.e_2 {

    public final ShopFragment fragment;
    public Object scope;

    public ShopLoadCoroutine(ShopFragment fragment, F5.d_2 continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final F5.d_2 create(Object obj, F5.d_2 continuation) {
        final ShopLoadCoroutine shopLoadCoroutine = new ShopLoadCoroutine(this.fragment, continuation);
        // The scope is stored on the new instance, not on this one.
        shopLoadCoroutine.scope = obj;
        return shopLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShopLoadCoroutine) create((a6.B_2) obj, (F5.d_2) obj2))
                .invokeSuspend(B5.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a6.B_2 scope = (a6.B_2) this.scope;
        G5.a_2 coroutineSingletons = G5.a_2.COROUTINE_SUSPENDED;
        X5.o_2.o(obj);
        // All three collectors get the same scope and fragment and a null continuation, and they
        // are started in this order.
        a6.D.w(scope, null, null, new GooglePayResultCollector(this.fragment, null), 3);
        a6.D.w(scope, null, null, new VenmoResultCollector(this.fragment, null), 3);
        a6.D.w(scope, null, null, new ShopAuthCollector(this.fragment, null), 3);
        return B5.C_2.a;
    }
}
