/*
 * Extends the default RecyclerView item animator so that highlighted rows slide down and fade in
 * one after another, while other added rows get the default fade-in. animateAdd only queues a row
 * in pendingSlideIns or pendingAdds. runPendingAnimations then hands the plain adds to the
 * superclass and starts one staggered ViewPropertyAnimator per slide-in row. Those rows stay
 * tracked in slidingAnimations until AddAnimatorListener removes them. isRunning counts all three
 * lists, and both end methods snap queued rows to their final state so the finished callbacks
 * still fire.
 */
package app.autocomplete;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevik.android.R;
import com.google.android.libraries.places.internal.zznb;

import java.util.ArrayList;

public final class AutocompleteItemAnimator extends DefaultItemAnimator {

    /**
     * Highlighted rows queued by animateAdd, already at alpha 0, waiting for runPendingAnimations.
     */
    public final ArrayList pendingSlideIns = new ArrayList();

    /**
     * Plain rows held back so that they reach super.animateAdd only when pending animations run.
     */
    public final ArrayList pendingAdds = new ArrayList();

    /**
     * Rows whose slide-in has started; entries are removed only by
     * AddAnimatorListener.onAnimationEnd.
     */
    public final ArrayList slidingAnimations = new ArrayList();

    /**
     * Pixel distance a sliding row starts above its final position.
     */
    public final int dropdownOffset;

    public AutocompleteItemAnimator(@NonNull Resources resources) {
        this.dropdownOffset = resources.getDimensionPixelSize(R.dimen.places_autocomplete_vertical_dropdown);
    }


    @Override
    public final boolean animateAdd(@NonNull RecyclerView.ViewHolder holder) {
        try {
            // Ending any current animation first keeps a holder from being animated or queued
            // twice.
            this.endAnimation(holder);
            View view = holder.itemView;
            view.setAlpha(0);

            if (holder instanceof PredictionViewHolder) {
                if (((PredictionViewHolder) holder).highlight) {
                    this.pendingSlideIns.add(holder);
                } else {
                    this.pendingAdds.add(holder);
                }
            } else if (((ErrorReporter) holder).highlight) {
                this.pendingSlideIns.add(holder);
            } else {
                this.pendingAdds.add(holder);
            }

            // Returning true tells RecyclerView to call runPendingAnimations later.
            return true;
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    public final void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        try {
            super.endAnimation(holder);

            // Only a slide-in still queued is settled here; one already started stays in
            // slidingAnimations.
            if (this.pendingSlideIns.remove(holder)) {
                View view = holder.itemView;
                view.setAlpha(1);
                view.setTranslationY(0);
                dispatchAddFinished(holder);
            }

            if (!this.isRunning()) {
                this.dispatchAnimationsFinished();
            }
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    public final void endAnimations() {
        try {

            int i;
            RecyclerView.ViewHolder holder;
            View itemView;
            ArrayList list = this.pendingSlideIns;
            i = list.size();
            // Walking backward lets list.remove(i) drop each entry without shifting the ones still
            // to visit.
            while (i -- > 0) {
                holder = (RecyclerView.ViewHolder) list.get(i);
                itemView = holder.itemView;
                itemView.setAlpha(1);
                itemView.setTranslationY(0);
                dispatchAddFinished(holder);
                list.remove(i);
            }
            list = this.pendingAdds;
            i = list.size();
            while (i -- > 0) {
                holder = (RecyclerView.ViewHolder) list.get(i);
                holder.itemView.setAlpha(1);
                dispatchAddFinished(holder);
                list.remove(i);
            }
            list = this.slidingAnimations;
            i = list.size();
            // This loop removes nothing itself; cancelling makes AddAnimatorListener restore each
            // row, and entries leave the list through its end callback.
            while (i --> 0) {
                View view = ((RecyclerView.ViewHolder) list.get(i)).itemView;
                view.animate().cancel();
            }

            super.endAnimations();
            if (!this.isRunning()) {
                this.dispatchAnimationsFinished();
            }
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    public final boolean isRunning() {
        try {
            return super.isRunning() || !this.pendingAdds.isEmpty() || !this.pendingSlideIns.isEmpty() || !this.slidingAnimations.isEmpty();
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }

    @Override
    public final void runPendingAnimations() {
        try {
            ArrayList list = this.pendingAdds;
            // Plain adds reach the superclass only now, so they start together with its other
            // queued animations in the next call.
            for (Object item : list) {
                super.animateAdd((RecyclerView.ViewHolder) item);
            }

            this.pendingAdds.clear();
            super.runPendingAnimations();

            list = this.pendingSlideIns;
            if (!list.isEmpty()) {
                // The copy lets the pending list be emptied before any slide-in starts.
                ArrayList slideIns = new ArrayList(list);
                list.clear();

                // Each row slides down into place, staggered by its layout position.
                for (Object item : slideIns) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) item;
                    View itemView = holder.itemView;
                    this.slidingAnimations.add(holder);
                    long moveDuration = this.getMoveDuration();
                    // Example: position 3 with a move duration of 250 ms gives 3 * 67 + 250 = 451
                    // ms, so each row starts 67 ms after the one above it, once moves have had
                    // time to run.
                    long delayMultiple = (long) holder.getLayoutPosition() * 67L;
                    long delay = delayMultiple + moveDuration;

                    int dropdownOffset = this.dropdownOffset;
                    itemView.setTranslationY(-dropdownOffset);
                    itemView.setAlpha(0);

                    ViewPropertyAnimator vpa = itemView.animate();
                    // Stops anything still running on the view's shared animator before it is
                    // reconfigured.
                    vpa.cancel();
                    vpa.translationY(0)
                            .alpha(1)
                            .setDuration(133)
                            .setInterpolator(new FastOutSlowInInterpolator())
                            .setStartDelay(delay);
                    vpa.setListener(new AddAnimatorListener(this, itemView, holder, vpa));
                    vpa.start();
                }
            }
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }
}
