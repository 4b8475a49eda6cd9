package com.seldevik.android.push;

import android.content.SharedPreferences;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The member's push setting, kept as PREF_PUSH_ENABLED in the app's shared preferences (where the
 * notification settings read it) and observable by the screens that show it.
 */
public class PushPreferenceStore {
    private static final String KEY = "PREF_PUSH_ENABLED";
    private final SharedPreferences preferences;
    private final BehaviorSubject<Boolean> enabled;

    public PushPreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
        enabled = BehaviorSubject.createDefault(preferences.getBoolean(KEY, false));
    }

    public Observable<Boolean> observeEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        preferences.edit().putBoolean(KEY, value).apply();
        enabled.onNext(value);
    }

    /** Once push registration is ready, turns push on or off there and stores the choice. */
    public static class SaveEnabledConsumer implements Consumer<PushModuleInterface> {
        private final PushPreferenceStore store;
        private final boolean enabled;

        public SaveEnabledConsumer(PushPreferenceStore store, boolean enabled) {
            this.store = store;
            this.enabled = enabled;
        }

        @Override
        public void accept(PushModuleInterface push) {
            push.getRegistrationManager().setPushEnabled(enabled);
            store.setEnabled(enabled);
        }
    }
}
