/*
 * Wires a SearchForAStoreFragment to its layout with Butter Knife. The constructor looks up the
 * close button and the search bar in the given root view and stores them on the fragment. It also
 * routes the button's clicks and the search bar's keyboard actions to fragment methods. unbind
 * undoes all of this and may run only once per instance.
 */
package com.seldevik.android;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SearchForAStoreFragment_ViewBinding implements Unbinder {
  private SearchForAStoreFragment target;

  /**
   * Same view as target.closeButton, kept here because unbind nulls the fragment's field before it
   * removes the click listener.
   */
  private View closeButtonView;

  private View searchBarView;

  public SearchForAStoreFragment_ViewBinding(final SearchForAStoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'closeButtonClicked'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageView.class);
    closeButtonView = view;
    // Debounced, so a quick double tap calls closeButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'searchWithZipCode'");
    target.searchBar = Utils.castView(view, R.id.search_bar, "field 'searchBar'", EditText.class);
    searchBarView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's result goes straight back to the EditText; true marks the keyboard action
        // as handled.
        return target.searchWithZipCode(textView, actionId, event);
      }
    });
  }

  @Override
  public void unbind() {
    SearchForAStoreFragment target = this.target;
    // target is nulled before anything else, so a second call fails here with a clear message
    // instead of dereferencing the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.searchBar = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    ((TextView) searchBarView).setOnEditorActionListener(null);
    searchBarView = null;
  }
}
