/*
 * Builds a table that maps ErrorResult ordinals to case numbers 1 to 4, for switch statements over
 * that enum. ChallengeAction maps to 1, NewPasswordRequired to 2, PasswordResetRequired to 3 and
 * UserNotConfirmed to 4; every other constant stays 0. Each entry has its own try, so a constant
 * missing at run time leaves only its own slot at 0.
 */
package app.signin;

import com.seldevik.android.data.source.network.ErrorResult;

public abstract class ErrorResultSwitchMap {
    public static final int[] $SwitchMap$com$seldevik$android$data$source$network$ErrorResult;

    static {
        // Sizing by values().length makes every ordinal of the loaded enum a valid index.
        int[] mapping = new int[ErrorResult.values().length];
        try {
            mapping[ErrorResult.ChallengeAction.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapping[ErrorResult.NewPasswordRequired.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapping[ErrorResult.PasswordResetRequired.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            mapping[ErrorResult.UserNotConfirmed.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$com$seldevik$android$data$source$network$ErrorResult = mapping;
    }
}
