/*
 * Builds a lookup from ValidationStatus ordinals to case numbers: ADDRESS_CHANGED 1, VALIDATED 2,
 * NOT_VALIDATED 3, and any constant not listed stays 0.
 */
package app.account.address;

import com.seldevik.android.network.user.account.ValidationStatus;

// Maps each ValidationStatus constant to the case number used by switch statements.
public abstract class ValidationStatusIndex {
    public static final int[] $SwitchMap$com$seldevik$android$network$user$account$ValidationStatus;

    static {
        int[] ordinals = new int[ValidationStatus.values().length];
        // Each assignment is guarded alone, so a NoSuchFieldError for one absent constant leaves
        // just that slot 0 and the rest filled.
        try {
            ordinals[ValidationStatus.ADDRESS_CHANGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValidationStatus.VALIDATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValidationStatus.NOT_VALIDATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$seldevik$android$network$user$account$ValidationStatus = ordinals;
    }
}
