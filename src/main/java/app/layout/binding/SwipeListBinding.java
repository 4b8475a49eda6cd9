package app.layout.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.seldevik.android.views.CustomSwipeRefreshLayout;

/**
 * Every constructor takes its variant from the caller and keeps only rootView and contentView.
 */
public final class SwipeListBinding implements ViewBinding {
  public final int layoutVariant;

  public final View contentView;

  public final View rootView;

  /**
   * Takes any View as root, so variants whose root is a single Button or TextView can use it as
   * well.
   */
  public SwipeListBinding(View rootView, View contentView, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;

    this.contentView = contentView;
  }

  public SwipeListBinding(ViewGroup rootView, View actionView, TextView labelView,
      ViewGroup contentView, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;

    this.contentView = contentView;
  }

  public SwipeListBinding(ViewGroup rootView, ImageView imageView, View contentView,
      View extraView, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;

    this.contentView = contentView;
  }

  @Override
  public View getRoot() {
    // Variants 2 and 5 cast the root to a Button or a TextView, so there the whole layout is that
    // one view. Variant 3 needs the custom swipe-refresh subclass, and 6 any SwipeRefreshLayout. 4
    // and any value from 7 up fall to ConstraintLayout.
    switch (this.layoutVariant) {
      case 0:
        return (FrameLayout) rootView;
      case 1:
        return (ScrollView) rootView;
      case 2:
        return (Button) rootView;
      case 3:
        return (CustomSwipeRefreshLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 5:
        return (TextView) rootView;
      case 6:
        return (SwipeRefreshLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }
}
