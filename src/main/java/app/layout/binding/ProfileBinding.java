/*
 * Holds the profile screen's root, three fragment containers for the contact, My Style and address
 * sections, and a scroll view, all passed in ready-made.
 */
package app.layout.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of activity_profile (ProfileActivity builds it; SwitchRunnable 0 scrolls to its
 * sections).
 */
public final class ProfileBinding implements ViewBinding {
  public final NestedScrollView rootView;
  public final FragmentContainerView contactInfoLayout;
  public final FragmentContainerView myStyleLayout;
  public final FragmentContainerView addressLayout;
  public final NestedScrollView scrollView;

  /**
   * rootView and scrollView are separate arguments of one type, and nothing here requires them to
   * be the same view. getRoot returns only rootView.
   */
  public ProfileBinding(NestedScrollView rootView, FragmentContainerView contactInfoLayout,
      FragmentContainerView myStyleLayout, FragmentContainerView addressLayout, NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contactInfoLayout = contactInfoLayout;
    this.myStyleLayout = myStyleLayout;
    this.addressLayout = addressLayout;
    this.scrollView = scrollView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
