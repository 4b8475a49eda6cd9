/*
 * A suspend lambda that, when run, acts on a GoogleSignInFragment according to a flag fixed at
 * construction. With the flag set, it queues a pending SignInFragmentAction with code 3; with it
 * clear, it signs the fragment out at once. create copies both captured fields into a fresh
 * instance bound to the new continuation. invoke runs that instance's body once with Unit and
 * returns Unit, whatever the body yields. The body never suspends, so it completes in one pass.
 */
package app.signin;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util.CommonUtils;

import com.seldevik.android.auth.signin.GoogleSignInFragment;

public final class ConditionalSignOutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final GoogleSignInFragment fragment;

    public ConditionalSignOutCoroutine(boolean enabled, GoogleSignInFragment googleSignInFragment, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.fragment = googleSignInFragment;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ConditionalSignOutCoroutine conditionalSignOutCoroutine = new ConditionalSignOutCoroutine(this.enabled, this.fragment, continuation);
        return conditionalSignOutCoroutine;
    }

    @Override
    public final Object invoke(Object object, Object completion) {
        // The scope argument is only cast, never stored; an argument that is not a CoroutineScope
        // fails here with ClassCastException.
        ConditionalSignOutCoroutine conditionalSignOutCoroutine = (ConditionalSignOutCoroutine)this.create((CoroutineScope)object, (Continuation)completion);
        Unit unitValue = Unit.INSTANCE;
        conditionalSignOutCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value is checked before the fragment is touched.
        CommonUtils.throwIfFailure(object);
        if (this.enabled) {
            // The action is handed to the fragment as pending rather than run here; code 3 selects
            // its behaviour inside SignInFragmentAction.
            this.fragment.setPendingAction(new SignInFragmentAction(this.fragment, 3));
        } else {
            this.fragment.signOut();
        }
        return Unit.INSTANCE;
    }
}
