/*
 * A suspend lambda that shows the captured GoogleSignInFragment's progress indicator with the
 * label_signing_in string. create rebinds the captured fragment to a new continuation. invoke
 * builds that instance, runs its body once with Unit and returns Unit. The body has no suspension
 * point, so it finishes in the same call it starts in.
 */
package app.signin;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util.CommonUtils;

import com.seldevik.android.R;
import com.seldevik.android.auth.signin.GoogleSignInFragment;

public final class SigningInCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GoogleSignInFragment fragment;

    public SigningInCoroutine(GoogleSignInFragment googleSignInFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = googleSignInFragment;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new SigningInCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object object, Object completion) {
        // The scope argument is only cast, never kept; a non-scope argument fails here with
        // ClassCastException.
        SigningInCoroutine signInCoroutine = (SigningInCoroutine)this.create((CoroutineScope)object, (Continuation)completion);
        Unit unitValue = Unit.INSTANCE;
        signInCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked before showProgress runs.
        CommonUtils.throwIfFailure(object);
        // The label is passed as a resource id, which showProgress resolves itself.
        this.fragment.showProgress(R.string.label_signing_in, true);
        return Unit.INSTANCE;
    }
}
