package com.dorririx.android.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nineoldandroids.animation.Animator;

/**
 * Provides a class made of specifically to facilitate the replacement of views
 * using Fragments.
 */
public class FragmentAnimatorListener implements Animator.AnimatorListener {

	private FragmentManager fm;
	private int fragContainer;
	private Fragment replacement;

	/**
	 * Constructs a new Listener and replacement that can be later used in an
	 * animation.
	 * 
	 * @param fm
	 *            The Fragment Manager to use in this FAL.
	 * @param containerId
	 *            The View ID that will serve as a container for a Fragment id
	 *            designated by the subsequent parameter. This View will be
	 *            replaced by said Fragment.
	 * @param replacementFrag
	 *            The Fragment that will replace the View referenced by the
	 *            container ID in the previous parameter.
	 */
	public FragmentAnimatorListener(FragmentManager fm, int containerId,
			Fragment replacementFrag) {
		super();
		// The same fragment instance is stored and reused every time the callback fires.
		this.fm = fm;
		fragContainer = containerId;
		this.replacement = replacementFrag;

	}

	@Override
	public void onAnimationStart(Animator animation) {
		// nothing here
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The fragment is swapped when the animation ends; a cancelled animation ends too.
		// commitAllowingStateLoss lets this run after the host's state has been saved, but then
		// the change may not survive a state restore.
		fm.beginTransaction().replace(fragContainer, replacement)
				.commitAllowingStateLoss();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// nothing here
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// nothing here
	}

}
