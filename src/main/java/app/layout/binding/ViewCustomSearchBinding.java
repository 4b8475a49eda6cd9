/*
 * Holds the views of the custom search layout: a ConstraintLayout root, a divider, the search
 * EditText and its icon. The constructor stores views the caller has already found. getRoot
 * returns the root typed as ConstraintLayout, so callers need no cast.
 */
package app.layout.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of res/layout/view_custom_search.xml, the search box of CustomSearchView. */
public final class ViewCustomSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View divider;

  public final EditText searchBar;

  public final ImageView searchIcon;

  public ViewCustomSearchBinding(ConstraintLayout rootView, View divider, EditText searchBar,
      ImageView searchIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
