package app.base;

/**
 * Suspension state for BaseActivity.signOutIfSignedIn: it records the resume value and calls back
 * into that method with itself.
 */
public final class SignOutContinuation extends app.coroutines.InterceptingContinuation {
    public Object result;
    public int labelState;
    public final BaseActivity activity;

    public SignOutContinuation(BaseActivity baseActivity, app.coroutines.InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        activity = baseActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit tells signOutIfSignedIn that this continuation is resuming, so it picks up
        // its saved label.
        labelState |= Integer.MIN_VALUE;
        return BaseActivity.signOutIfSignedIn(activity, false, this);
    }
}
