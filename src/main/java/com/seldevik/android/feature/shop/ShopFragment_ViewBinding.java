/*
 * Binds the shop screen's views into a ShopFragment and wires four listeners that forward touch
 * and editor events to fragment methods, passing back their boolean results. The web view, search
 * field and barcode icon are each looked up once as a plain View and cast into the typed field.
 * Each is also kept in a private field so unbind can detach its listeners before dropping it.
 * unbind clears the fields, then the listeners, and throws if called twice.
 */
package com.seldevik.android.feature.shop;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;
import com.seldevik.android.views.StandardEditText;
import com.seldevik.android.views.StandardWebView;
import com.google.android.material.tabs.TabLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Same object as target.webView, held as a View so unbind can remove its touch listener.
   */
  private View viewShopWebview;

  private View viewSearchText;

  private View viewBarcodeScannerIcon;

  /**
   * target is final because the anonymous listeners capture it and call into it for as long as
   * they stay attached.
   */
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    target.shopToolbar = Utils.findRequiredViewAsType(source, R.id.shop_toolbar, "field 'shopToolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.shop_tabs, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_webview, "field 'webView' and method 'webViewTouched'");
    target.webView = Utils.castView(view, R.id.shop_webview, "field 'webView'", StandardWebView.class);
    viewShopWebview = view;
    // The listener returns the fragment's answer: true consumes the touch, so the web view's own
    // touch handling does not run for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.webViewTouched(p0, p1);
      }
    });
    // The search field carries two listeners: editor actions go to searchCurrentText with the
    // action id and key event, and touches go to searchTextTouched. The cast to TextView below is
    // needed because view is typed as View.
    view = Utils.findRequiredView(source, R.id.search_text, "field 'searchText', method 'searchCurrentText', and method 'searchTextTouched'");
    target.searchText = Utils.castView(view, R.id.search_text, "field 'searchText'", StandardEditText.class);
    viewSearchText = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.searchCurrentText(p0, p1, p2);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.searchTextTouched(p0, p1);
      }
    });
    target.shopTabsOverlay = Utils.findRequiredView(source, R.id.shop_tabs_overlay, "field 'shopTabsOverlay'");
    target.shopWebViewOverlay = Utils.findRequiredView(source, R.id.shop_webview_overlay, "field 'shopWebViewOverlay'");
    target.shopToolbarLayout = Utils.findRequiredView(source, R.id.shop_toolbar_layout, "field 'shopToolbarLayout'");
    target.searchBar = Utils.findRequiredView(source, R.id.shop_search_bar_layout, "field 'searchBar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.shop_toolbar_title, "field 'toolbarTitle'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.barcode_scanner_icon, "field 'barcodeIcon' and method 'barcodeIconClicked'");
    target.barcodeIcon = Utils.castView(view, R.id.barcode_scanner_icon, "field 'barcodeIcon'", ImageView.class);
    viewBarcodeScannerIcon = view;
    // This is a touch listener rather than a click listener, so barcodeIconClicked receives every
    // MotionEvent of a gesture (down, moves, up) and decides itself which one counts.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.barcodeIconClicked(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopToolbar = null;
    target.refreshLayout = null;
    target.tabLayout = null;
    target.webView = null;
    target.searchText = null;
    target.shopTabsOverlay = null;
    target.shopWebViewOverlay = null;
    target.shopToolbarLayout = null;
    target.searchBar = null;
    target.toolbarTitle = null;
    target.barcodeIcon = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // into the fragment after unbind.
    viewShopWebview.setOnTouchListener(null);
    viewShopWebview = null;
    ((TextView) viewSearchText).setOnEditorActionListener(null);
    viewSearchText.setOnTouchListener(null);
    viewSearchText = null;
    viewBarcodeScannerIcon.setOnTouchListener(null);
    viewBarcodeScannerIcon = null;
  }
}
