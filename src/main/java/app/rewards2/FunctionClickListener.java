/*
 * Click listener that passes its stored certificate to a RewardCashCallback. kind is kept, but
 * every value of it leads to the same action.invoke(item) call.
 */
package app.rewards2;

import android.view.View;

import app.certificates.Certificate;

public final class FunctionClickListener implements View.OnClickListener {
    public final int kind;
    public final RewardCashCallback action;
    public final Certificate item;

    public FunctionClickListener(RewardCashCallback action, Certificate item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 and the default run identical code, so kind 0 and kind 5 behave alike.
        switch (kind) {
            case 0: {
                this.action.invoke(this.item);
                break;
            }
            default: {
                this.action.invoke(this.item);
                break;
            }
        }
    }
}
