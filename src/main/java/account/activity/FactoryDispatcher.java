/*
 * Zero-argument function whose kind picks a body. Kind 0 runs block for its effect and returns the
 * unit value; kinds 1 and 2, and every other value, pass block to static helpers and return their
 * result.
 */
package account.activity;

import app.core.UnitValue;

import androidx.datastore.preferences.core.PreferenceDataStoreFactory;

import app.functions.Function0;

import okhttp3.Handshake;

// Runs one of several lambda bodies, chosen by kind, over the wrapped block.
public final class FactoryDispatcher implements Function0 {
    public final Function0 block;
    public final int kind;

    public FactoryDispatcher(Function0 block, int kind) {
        this.kind = kind;
        this.block = block;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.block.invoke();
                return UnitValue.INSTANCE;
            case 1:
                return PreferenceDataStoreFactory.a(this.block);
            case 2:
                return PreferenceDataStoreFactory.b(this.block);
            // Any kind other than 0, 1 and 2 falls through to here.
            default:
                return Handshake.a(this.block);
        }
    }
}
