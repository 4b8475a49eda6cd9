package app.layout.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of view_custom_search (CustomSearchView). */
public final class ViewCustomSearchBinding implements ViewBinding {
  public final ConstraintLayout rootView;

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
  public View getRoot() {
    return rootView;
  }
}
