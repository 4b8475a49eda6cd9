/*
 * The continuation frame for GoogleSignInManager.handleCredentialResponse. On resume it stores the
 * result and sets the top bit of labelBits. It then calls handleCredentialResponse again with a
 * null first argument and this frame, so that method can continue from its saved state.
 */
package app.signin;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HiltActivityContinuation extends ContinuationImpl {
    public int labelBits;
    public final GoogleSignInManager owner;
    public Object result;

    public HiltActivityContinuation(GoogleSignInManager googleSignInManager, ContinuationImpl interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = googleSignInManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The top bit tells handleCredentialResponse it is being resumed with this frame.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.handleCredentialResponse(null, this);
    }
}
