/*
 * Click listener that tells a NextBestActionFragment which action the user picked, chosen by the
 * mode fixed at construction. Mode 0 sends PLCC_INACTIVE, and any other mode sends
 * FAMOUSLY_FAST_PICKUP.
 */
package app.rewards2;

import android.view.View;

import com.seldevik.android.feature.mywallet.NextBestActionFragment;
import com.seldevik.android.network.response.NextBestActionEnum;

public final class NextBestActionClickListener implements View.OnClickListener {
    public final int mode;
    public final NextBestActionFragment fragment;

    public NextBestActionClickListener(NextBestActionFragment nextBestActionFragment, int mode) {
        this.mode = mode;
        this.fragment = nextBestActionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                NextBestActionEnum nextBestActionEnum = NextBestActionEnum.PLCC_INACTIVE;
                this.fragment.handleNextBestAction(nextBestActionEnum);
                break;
            }
            // Every non-zero mode lands here, so mode 1 and mode -3 both route to
            // FAMOUSLY_FAST_PICKUP.
            default: {
                NextBestActionEnum nextBestActionEnum2 = NextBestActionEnum.FAMOUSLY_FAST_PICKUP;
                this.fragment.handleNextBestAction(nextBestActionEnum2);
                break;
            }
        }
    }
}
