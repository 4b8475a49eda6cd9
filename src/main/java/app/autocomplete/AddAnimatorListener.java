/*
 * Runs one row's slide-in for AutocompleteItemAnimator and reports that add's start and finish
 * back to it. runPendingAnimations attaches it to the row's ViewPropertyAnimator. When the
 * animation ends, the listener detaches itself and drops the row from the owner's
 * slidingAnimations. If nothing else is running, it then signals that all animations have
 * finished. Each callback passes any Error or RuntimeException to zznb.b and rethrows it.
 */
package app.autocomplete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.zznb;

public final class AddAnimatorListener extends AnimatorListenerAdapter {

    public final View itemView;

    public final RecyclerView.ViewHolder holder;

    public final ViewPropertyAnimator animator;

    /**
     * The animator whose queues and dispatch methods this listener updates; it reads and removes
     * from owner.slidingAnimations directly.
     */
    public final AutocompleteItemAnimator owner;

    public AddAnimatorListener(
            @NonNull AutocompleteItemAnimator owner,
            @NonNull View itemView,
            @NonNull RecyclerView.ViewHolder holder,
            @NonNull ViewPropertyAnimator animator) {

        this.itemView = itemView;
        this.holder = holder;
        this.animator = animator;
        this.owner = owner;
    }


    @Override
    public final void onAnimationStart(@NonNull Animator animation) {
        try {
            itemView.setAlpha(0);
            owner.dispatchAddStarting(holder);
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animation) {
        try {
            // A view's animate() returns the same shared ViewPropertyAnimator every time, so
            // clearing the listener stops it firing for later animations on that view.
            animator.setListener(null);
            owner.dispatchAddFinished(holder);
            // The row has to leave the list before the isRunning check; otherwise it still counts
            // as running and the finished signal is skipped.
            owner.slidingAnimations.remove(holder);
            if (!owner.isRunning()) {
                owner.dispatchAnimationsFinished();
            }
            // The stagger delay is cleared so later animations on the shared animator do not
            // inherit it.
            animator.setStartDelay(0);
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    public final void onAnimationCancel(@NonNull Animator animator) {
        try {
            View view = this.itemView;
            // A cancelled slide-in leaves the row fully visible at its resting place rather than
            // faded or offset.
            view.setAlpha(1);
            view.setTranslationY(0);
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }
}
