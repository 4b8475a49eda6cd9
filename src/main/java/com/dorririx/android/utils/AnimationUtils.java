package com.dorririx.android.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Provides a set of method to facilitate the use of animation in Android
 * applications.
 */
public class AnimationUtils {

	public static final int FLIP_FRONT_TO_BACK = 0;
	public static final int FLIP_BACK_TO_FRONT = 1;

	/**
	 * Flip animation on Views that produce the 3D effect of flipping a piece of
	 * paper. In other words, the View is flipped so vertically.
	 * 
	 * @param containerView
	 *            The View to flip.
	 * @param listener
	 *            The Animator Listener to attach to the first half of the
	 *            animation.
	 * @param direction
	 *            The direction of the flip, use the static fields in this
	 *            class.
	 * @param duration
	 *            The duration of each half of the animation.
	 */
	public static void flip(final View containerView,
			final Animator.AnimatorListener listener, final int direction,
			final int duration) {
		// Any value other than FLIP_FRONT_TO_BACK, not only FLIP_BACK_TO_FRONT, takes the mirrored
		// branch below.
		if (direction == FLIP_FRONT_TO_BACK) {
			AnimatorSet animation = new AnimatorSet();
			AnimatorSet anim1 = new AnimatorSet();
			AnimatorSet anim2 = new AnimatorSet();

			// The first half turns the view edge-on (0 to 90 degrees). The second half starts from
			// -90, so the view comes back in from the other side. The whole flip takes twice the
			// given duration.
			ObjectAnimator rotate1 = ObjectAnimator.ofFloat(containerView,
					"rotationY", 0.0f, 90f).setDuration(duration);
			ObjectAnimator alpha1 = ObjectAnimator.ofFloat(containerView,
					"alpha", 1f, 0.5f).setDuration(duration);

			ObjectAnimator rotate2 = ObjectAnimator.ofFloat(containerView,
					"rotationY", -90, 0f).setDuration(duration);
			ObjectAnimator alpha2 = ObjectAnimator.ofFloat(containerView,
					"alpha", 0.5f, 1f).setDuration(duration);

			// The listener sees only the first half, so its end callback fires at the edge-on
			// midpoint rather than after the full flip.
			anim1.addListener(listener);
			anim1.playTogether(rotate1, alpha1);
			anim2.playTogether(rotate2, alpha2);
			animation.playSequentially(anim1, anim2);
			animation.start();
		} else {
			AnimatorSet animation = new AnimatorSet();
			AnimatorSet anim1 = new AnimatorSet();
			AnimatorSet anim2 = new AnimatorSet();

			// This is a mirror of the other branch: 0 to -90, then 90 back to 0.
			ObjectAnimator rotate1 = ObjectAnimator.ofFloat(containerView,
					"rotationY", 0.0f, -90f).setDuration(duration);
			ObjectAnimator alpha1 = ObjectAnimator.ofFloat(containerView,
					"alpha", 1f, 0.5f).setDuration(duration);

			ObjectAnimator rotate2 = ObjectAnimator.ofFloat(containerView,
					"rotationY", 90, 0f).setDuration(duration);
			ObjectAnimator alpha2 = ObjectAnimator.ofFloat(containerView,
					"alpha", 0.5f, 1f).setDuration(duration);

			anim1.addListener(listener);
			anim1.playTogether(rotate1, alpha1);
			anim2.playTogether(rotate2, alpha2);
			animation.playSequentially(anim1, anim2);
			animation.start();
		}

	}
}
