/*
 * Holds the CreationExtras used when creating view models, and records at construction whether
 * extras may be replaced later.
 */
package app.hilt;

import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.internal.Preconditions;

public final class CreationExtrasHolder {
    public final boolean canSetExtras;
    public CreationExtras extras;

    public CreationExtrasHolder(CreationExtras extras) {
        // Fixed at construction: a holder built with null extras rejects every later setExtras
        // call.
        canSetExtras = extras != null;
        this.extras = extras;
    }

    public final boolean hasNoExtras() {
        return extras == null;
    }

    public final void setExtras(CreationExtras extras) {
        // Throws IllegalStateException when canSetExtras is false; a null argument is accepted and
        // makes hasNoExtras return true.
        Preconditions.checkState(
                canSetExtras,
                "setExtras should only be called for an Activity that extends ComponentActivity");
        this.extras = extras;
    }
}
