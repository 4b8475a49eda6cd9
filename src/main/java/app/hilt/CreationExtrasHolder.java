package app.hilt;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.gms.internal.measurement.y2_2;

public final class CreationExtrasHolder {
    public final boolean canSetExtras;
    public CreationExtras extras;

    public CreationExtrasHolder(CreationExtras extras) {
        canSetExtras = extras != null;
        this.extras = extras;
    }

    public final boolean hasNoExtras() {
        return extras == null;
    }

    public final void setExtras(CreationExtras extras) {
        y2_2.c(
                canSetExtras,
                "setExtras should only be called for an Activity that extends ComponentActivity");
        this.extras = extras;
    }
}
