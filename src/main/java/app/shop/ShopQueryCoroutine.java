package app.shop;

import com.seldevik.android.feature.shop.ShopFragment;

/** Passes each received query string to the shop fragment. */
public final class ShopQueryCoroutine extends H5.i_2 implements O5.e_2 {

    public final ShopFragment fragment;
    public Object query;

    public ShopQueryCoroutine(ShopFragment fragment, F5.d_2 continuation) {
        // Arity 2 matches invoke(query, continuation).
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final F5.d_2 create(Object obj, F5.d_2 continuation) {
        final ShopQueryCoroutine coroutine = new ShopQueryCoroutine(this.fragment, continuation);
        // The query goes on the new instance, so each invocation keeps its own argument.
        coroutine.query = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShopQueryCoroutine) create((String) obj, (F5.d_2) obj2))
                .invokeSuspend(B5.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String query = (String) this.query;
        G5.a_2 coroutineSingletons = G5.a_2.COROUTINE_SUSPENDED;
        X5.o_2.o(obj);
        // Nothing here suspends, so the unit result is returned on the first resume.
        fragment.sendStoreInfo(query);
        return B5.C_2.a;
    }
}
