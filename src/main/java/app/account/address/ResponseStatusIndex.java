/*
 * Builds a lookup from ResponseStatus ordinals to fixed case numbers: LOADING 1, ON_FAILURE 2,
 * ON_RESPONSE 3, and any other constant stays 0.
 */
package app.account.address;

import com.seldevik.android.network.ResponseStatus;

// Maps each ResponseStatus constant to the case number used by switch statements.
public abstract class ResponseStatusIndex {
    public static final int[] $SwitchMap$com$seldevik$android$network$ResponseStatus;

    static {
        int[] ordinals = new int[ResponseStatus.values().length];
        // Each entry has its own try, so a constant absent at run time throws NoSuchFieldError
        // that is swallowed, leaving its slot 0 while the rest still fill.
        try {
            ordinals[ResponseStatus.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ResponseStatus.ON_FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ResponseStatus.ON_RESPONSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$seldevik$android$network$ResponseStatus = ordinals;
    }
}
