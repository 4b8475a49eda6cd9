/*
 * Binds the views of three different layouts through one ViewBinding type. Each constructor fills
 * the same public final fields from its own set of views and records a layoutVariant number.
 * getRoot reads that number back to decide which layout class the shared rootView is cast to, so
 * the variant a constructor sets must match the real class of the root it was given.
 */
package app.layout.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seldevik.android.views.BarcodeView;

public final class BarcodeScanBinding implements ViewBinding {
  /**
   * Set only by the constructors: 0 for the first ScrollView layout, 1 for the second ScrollView
   * layout and 2 for the RelativeLayout one.
   */
  public final int layoutVariant;

  /**
   * Typed as ViewGroup so that roots of every variant fit here; getRoot narrows it again.
   */
  public final ViewGroup rootView;

  public final ImageView imageView;

  /**
   * Typed as View because the variants supply different classes: a RelativeLayout in variant 2 and
   * a BarcodeView in variants 0 and 1.
   */
  public final View barcodeView;

  public final View buttonView;

  public final View detailView;

  public final View searchView;

  public final View switchView;

  public final TextView statusView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * Variant 2 has a RelativeLayout root, and the subtitle and status arguments become subtitleView
   * and statusView.
   */
  public BarcodeScanBinding(RelativeLayout rootView, ImageView imageView, ImageView buttonView,
      RecyclerView detailView, TextView titleView, SwitchCompat switchView, TextView subtitle,
      RelativeLayout barcodeView, TextView status, SearchView searchView) {
    this.layoutVariant = 2;
    this.rootView = rootView;
    this.imageView = imageView;

    this.buttonView = buttonView;
    this.detailView = detailView;
    this.titleView = titleView;
    this.switchView = switchView;
    this.subtitleView = subtitle;
    this.barcodeView = barcodeView;
    this.statusView = status;
    this.searchView = searchView;
  }

  /**
   * Variant 0 has a ScrollView root; here buttonView receives a TextView and searchView receives a
   * second BarcodeView.
   */
  public BarcodeScanBinding(ScrollView rootView, TextView titleView, BarcodeView barcodeView,
      Button actionButton, TextView subtitleView, TextView statusView, TextView buttonView,
      BarcodeView searchView, TextView detailView, TextView switchView, ImageView imageView) {
    this.layoutVariant = 0;
    this.rootView = rootView;

    this.titleView = titleView;
    this.barcodeView = barcodeView;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
    this.buttonView = buttonView;
    this.searchView = searchView;
    this.detailView = detailView;
    this.switchView = switchView;
    this.imageView = imageView;
  }

  /**
   * Variant 1 also has a ScrollView root; labelView becomes subtitleView, and RelativeLayouts fill
   * detailView and switchView.
   */
  public BarcodeScanBinding(ScrollView rootView, Button buttonView, BarcodeView barcodeView,
      TextView titleView, RelativeLayout detailView, TextView valueView, TextView labelView,
      ImageView imageView, TextView statusView, BarcodeView searchView, RelativeLayout switchView) {
    this.layoutVariant = 1;
    this.rootView = rootView;

    this.buttonView = buttonView;
    this.barcodeView = barcodeView;
    this.titleView = titleView;
    this.detailView = detailView;
    this.subtitleView = labelView;
    this.imageView = imageView;
    this.statusView = statusView;
    this.searchView = searchView;
    this.switchView = switchView;
  }

  @Override
  public View getRoot() {
    // For example, a binding built by the RelativeLayout constructor has variant 2, falls to
    // default and returns its root as a RelativeLayout; the cast throws ClassCastException if the
    // root is of any other class.
    switch (this.layoutVariant) {
      case 0:
        return (ScrollView) rootView;
      case 1:
        return (ScrollView) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }
}
