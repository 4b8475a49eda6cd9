/*
 * Binds a layout whose root is a StandardWebView. Both fields have that type, and getRoot returns
 * rootView directly because there is only one layout shape.
 */
package app.layout.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.views.StandardWebView;

public final class WebViewPairBinding implements ViewBinding {
  public final StandardWebView rootView;

  public final StandardWebView webView;

  public WebViewPairBinding(StandardWebView rootView, StandardWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
