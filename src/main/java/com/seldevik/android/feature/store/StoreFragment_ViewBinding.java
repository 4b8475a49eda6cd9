/*
 * Finds the store-search views in a root view, assigns them to the fragment's fields, and forwards
 * events from two of them to fragment methods. The current-location icon reports touches. The zip
 * code field reports editor actions, focus changes, text changes and touches, each through its own
 * listener object. The text watcher instance is stored because removing it needs that same object,
 * while the single-slot listeners are cleared by setting null. unbind() must follow the
 * constructor and may run once; a second call throws.
 */
package com.seldevik.android.feature.store;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

/**
 * Binds the views of {@link StoreFragment} and forwards their touch, editor, focus and text
 * events to the fragment.
 */

public final class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), which uses null to detect a repeated unbind.
   */
  public StoreFragment target;

  public View currentLocationView;

  public View zipCodeView;

  /**
   * TextView keeps a list of watchers, so unbind() must pass this exact instance to
   * removeTextChangedListener; a new instance would match nothing.
   */
  public ZipCodeTextWatcher zipCodeTextWatcher;

  /**
   * Silences the lint warning about touch listeners on views that do not call performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;
    View view;
    // A missing id or a view of the wrong type stops the constructor with an exception naming the
    // field and methods.
    view = Utils.findRequiredView(source, R.id.use_current_location_icon, "field 'currentLocationIcon' and method 'tapGetCurrentLocation'");
    target.currentLocationIcon = Utils.castView(view, R.id.use_current_location_icon, "field 'currentLocationIcon'", ImageView.class);
    currentLocationView = view;
    view.setOnTouchListener(new CurrentLocationTouchListener(target));
    // This one EditText gets four listeners, and all four call into the same fragment.
    view = Utils.findRequiredView(source, R.id.set_store_zipcode, "field 'zipCodeEditText', method 'search', method 'focusChange', method 'queryTextChange', and method 'queryTextTouched'");
    target.zipCodeEditText = Utils.castView(view, R.id.set_store_zipcode, "field 'zipCodeEditText'", EditText.class);
    zipCodeView = view;
    ((TextView) view).setOnEditorActionListener(new SearchEditorActionListener(target));
    view.setOnFocusChangeListener(new ZipCodeFocusChangeListener(target));
    // Created and stored before registration so that unbind() removes the identical object.
    zipCodeTextWatcher = new ZipCodeTextWatcher(target);
    ((TextView) view).addTextChangedListener(zipCodeTextWatcher);
    view.setOnTouchListener(new ZipCodeTouchListener(target));
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.stores_bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.storeDetailsBottomSheet = Utils.findRequiredViewAsType(source, R.id.store_details_bottom_sheet, "field 'storeDetailsBottomSheet'", LinearLayout.class);
    target.nearbyStoresRecyclerView = Utils.findRequiredViewAsType(source, R.id.nearby_stores_recyclerview, "field 'nearbyStoresRecyclerView'", RecyclerView.class);
    target.storeDetailsName = Utils.findRequiredViewAsType(source, R.id.store_details_store_name, "field 'storeDetailsName'", TextView.class);
    // These three views are bound as plain View, with no cast.
    target.storeDetailsTopDivider = Utils.findRequiredView(source, R.id.store_details_top_divider, "field 'storeDetailsTopDivider'");
    target.nearbyStoresTopDivider = Utils.findRequiredView(source, R.id.nearby_stores_top_divider, "field 'nearbyStoresTopDivider'");
    target.searchForAStoreLayout = Utils.findRequiredView(source, R.id.search_for_a_store_layout, "field 'searchForAStoreLayout'");
  }

  @Override
  public final void unbind() {
    StoreFragment target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentLocationIcon = null;
    target.zipCodeEditText = null;
    target.layoutBottomSheet = null;
    target.storeDetailsBottomSheet = null;
    target.nearbyStoresRecyclerView = null;
    target.storeDetailsName = null;
    target.storeDetailsTopDivider = null;
    target.nearbyStoresTopDivider = null;
    target.searchForAStoreLayout = null;

    // Touch, focus and editor-action listeners each occupy one slot, so setting null clears them.
    currentLocationView.setOnTouchListener(null);
    currentLocationView = null;
    ((TextView) zipCodeView).setOnEditorActionListener(null);
    zipCodeView.setOnFocusChangeListener(null);
    ((TextView) zipCodeView).removeTextChangedListener(zipCodeTextWatcher);
    zipCodeTextWatcher = null;
    zipCodeView.setOnTouchListener(null);
    zipCodeView = null;
  }

  /**
   * The fragment's return value becomes the touch result, so true from tapGetCurrentLocation
   * consumes the event before the icon's own handling.
   */
  public static final class CurrentLocationTouchListener implements OnTouchListener {
    public final StoreFragment fragment;

    public CurrentLocationTouchListener(StoreFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
      return fragment.tapGetCurrentLocation(view, motionEvent);
    }
  }

  /**
   * search's result tells the TextView whether the action was handled; i is the action id, and
   * keyEvent is null when the action did not come from an Enter key.
   */
  public static final class SearchEditorActionListener implements OnEditorActionListener {
    public final StoreFragment fragment;

    public SearchEditorActionListener(StoreFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
      return fragment.search(textView, i, keyEvent);
    }
  }

  /**
   * z is true when the zip field gains focus and false when it loses focus.
   */
  public static final class ZipCodeFocusChangeListener implements OnFocusChangeListener {
    public final StoreFragment fragment;

    public ZipCodeFocusChangeListener(StoreFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
      fragment.focusChange(view, z);
    }
  }

  /**
   * Only onTextChanged forwards, and it passes no text or offsets, so queryTextChange runs once
   * per edit with no details.
   */
  public static final class ZipCodeTextWatcher implements TextWatcher {
    public final StoreFragment fragment;

    public ZipCodeTextWatcher(StoreFragment fragment) {
      this.fragment = fragment;
    }

    /**
     * Empty, because no fragment method is bound to this callback.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      fragment.queryTextChange();
    }
  }

  /**
   * queryTextTouched's return decides whether the EditText's own touch handling, such as cursor
   * placement, still runs.
   */
  public static final class ZipCodeTouchListener implements OnTouchListener {
    public final StoreFragment fragment;

    public ZipCodeTouchListener(StoreFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
      return fragment.queryTextTouched(view, motionEvent);
    }
  }
}
