package app.shop;

import android.view.View;

/**
 * The listener holds a strong reference to the dialog for as long as it stays attached.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final ProductPreviewDialog target;

    // kind tells the two click listeners apart
    public ClickHandler(ProductPreviewDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Both click listeners call openShop() on the host dialog.
        target.openShop();
    }
}
