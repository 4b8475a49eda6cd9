/*
 * Maps each ResponseStatus ordinal to a 1-based case number: LOADING 1, ON_FAILURE 2, ON_RESPONSE
 * 3. Any other constant stays 0 and falls to the switch default. Each store is guarded, so a
 * constant missing at run time is skipped instead of failing class load.
 */
package app.store;

import com.seldevik.android.network.ResponseStatus;

// Ordinal lookup table used by switches over ResponseStatus.
public abstract class ResponseStatusMap {
    public static final int[] $SwitchMap$com$seldevik$android$network$ResponseStatus;

    static {
        int[] ordinals = new int[ResponseStatus.values().length];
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
