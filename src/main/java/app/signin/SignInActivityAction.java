/*
 * A Function0 that, when invoked, calls scheduleDelayedAction on a SignInActivity with the
 * activity's actionName and null, then returns Unit. Case 0 and the default branch run identical
 * code, so switchIndex does not change the outcome.
 */
package app.signin;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.seldevik.android.auth.signin.SignInActivity;

public final class SignInActivityAction implements Function0 {
    public final int switchIndex;
    public final SignInActivity activity;

    public SignInActivityAction(SignInActivity signInActivity, int n) {
        this.switchIndex = n;
        this.activity = signInActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            default: {
                SignInActivity signInActivity = this.activity;
                // actionName is read when the action runs, not when it is built, so later changes
                // to the field are seen.
                signInActivity.scheduleDelayedAction(signInActivity.actionName, null);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        SignInActivity signInActivity = this.activity;
        signInActivity.scheduleDelayedAction(signInActivity.actionName, null);
        return Unit.INSTANCE;
    }
}
