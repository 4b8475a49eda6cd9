/*
 * Routes a click to the host StoreDetailsFragment by the kind fixed at construction: kinds 0 and 1
 * call callStore, while kind 2 and any other value call openMap.
 */
package app.store;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final StoreDetailsFragment host;

    public ClickListener(StoreDetailsFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.host.callStore();
                return;
            case 1:
                this.host.callStore();
                return;
            case 2:
                this.host.openMap();
                return;
            default:
                this.host.openMap();
                return;
        }
    }
}
