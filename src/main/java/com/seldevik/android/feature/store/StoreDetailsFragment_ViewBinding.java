/*
 * Finds the store-details views inside a root view, assigns them to the fragment's fields, and
 * connects five views to debounced click listeners that call fragment methods. The constructor
 * does all the binding at once and keeps each clickable view in a field of its own. unbind() needs
 * those views later to remove their listeners, after it has nulled the fragment's fields. unbind()
 * can run only once per binding, because a second call finds target null and throws. Each nested
 * listener holds the fragment and forwards doClick to one fragment method.
 */
package com.seldevik.android.feature.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.feature.store.adapter.NonScrollListView;

/**
 * Binds the views of {@link StoreDetailsFragment} and forwards their clicks to the fragment.
 */

public final class StoreDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), which treats null as the marker that bindings
   * are already cleared.
   */
  public StoreDetailsFragment target;

  /**
   * Kept here as well as in the fragment's storeAddressTV, so unbind() can still reach the view to
   * detach its listener after that field is nulled.
   */
  public View addressView;

  public View phoneNumberView;

  public View setStoreView;

  /**
   * The phone image and the location pin have no fragment field, so these are the only references
   * unbind() has to them.
   */
  public View phoneImageView;

  public View locationPinImageView;

  @UiThread
  public StoreDetailsFragment_ViewBinding(final StoreDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id is absent from
    // source, so every id bound here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.store_details_address, "field 'storeAddressTV' and method 'getDirections'");
    // castView throws if the found view is not a TextView, so a layout change of view type fails
    // here rather than later.
    target.storeAddressTV = Utils.castView(view, R.id.store_details_address, "field 'storeAddressTV'", TextView.class);
    addressView = view;
    // The address is both a displayed field and a click target, and a tap runs getDirections.
    view.setOnClickListener(new DirectionsClickListener(target));
    target.storeCityStateZipTV = Utils.findRequiredViewAsType(source, R.id.store_details_city_state_zip, "field 'storeCityStateZipTV'", TextView.class);
    target.storeMilesAwayTV = Utils.findRequiredViewAsType(source, R.id.store_details_miles_away, "field 'storeMilesAwayTV'", TextView.class);
    target.storeClosingTimeTV = Utils.findRequiredViewAsType(source, R.id.store_details_closing_time, "field 'storeClosingTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_details_phone_number, "field 'storePhoneNumberTV' and method 'callPhoneNumber'");
    target.storePhoneNumberTV = Utils.castView(view, R.id.store_details_phone_number, "field 'storePhoneNumberTV'", TextView.class);
    phoneNumberView = view;
    view.setOnClickListener(new CallPhoneClickListener(target));
    view = Utils.findRequiredView(source, R.id.store_details_set_store, "field 'setStoreButton' and method 'setStore'");
    target.setStoreButton = Utils.castView(view, R.id.store_details_set_store, "field 'setStoreButton'", ImageView.class);
    setStoreView = view;
    view.setOnClickListener(new SetStoreClickListener(target));
    target.storeHoursListView = Utils.findRequiredViewAsType(source, R.id.store_details_store_hours, "field 'storeHoursListView'", NonScrollListView.class);
    target.storeDetailsScrollView = Utils.findRequiredViewAsType(source, R.id.store_details_fragment, "field 'storeDetailsScrollView'", NestedScrollView.class);
    target.storeLinksRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_details_store_links, "field 'storeLinksRecyclerView'", RecyclerView.class);
    target.setStoreText = Utils.findRequiredViewAsType(source, R.id.store_details_set_store_text, "field 'setStoreText'", TextView.class);
    target.curbsideHoursTitle = Utils.findRequiredViewAsType(source, R.id.store_details_curbside_hours_text, "field 'curbsideHoursTitle'", TextView.class);
    target.curbsideHoursListView = Utils.findRequiredViewAsType(source, R.id.store_details_curbside_hours, "field 'curbsideHoursListView'", NonScrollListView.class);
    // These image views are click targets only, so no cast or fragment assignment is needed.
    view = Utils.findRequiredView(source, R.id.store_details_phone_image, "method 'phoneImagePressed'");
    phoneImageView = view;
    view.setOnClickListener(new PhoneImageClickListener(target));
    view = Utils.findRequiredView(source, R.id.store_details_location_pin_image, "method 'mapImagePressed'");
    locationPinImageView = view;
    view.setOnClickListener(new MapImageClickListener(target));
  }

  @Override
  public final void unbind() {
    StoreDetailsFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeAddressTV = null;
    target.storeCityStateZipTV = null;
    target.storeMilesAwayTV = null;
    target.storeClosingTimeTV = null;
    target.storePhoneNumberTV = null;
    target.setStoreButton = null;
    target.storeHoursListView = null;
    target.storeDetailsScrollView = null;
    target.storeLinksRecyclerView = null;
    target.setStoreText = null;
    target.curbsideHoursTitle = null;
    target.curbsideHoursListView = null;

    // Clearing each listener drops the view's reference to the listener, and through it to the
    // fragment.
    addressView.setOnClickListener(null);
    addressView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    setStoreView.setOnClickListener(null);
    setStoreView = null;
    phoneImageView.setOnClickListener(null);
    phoneImageView = null;
    locationPinImageView.setOnClickListener(null);
    locationPinImageView = null;
  }

  /**
   * DebouncingOnClickListener suppresses clicks that arrive in rapid succession and calls doClick
   * only for the accepted one.
   */
  public static final class DirectionsClickListener extends DebouncingOnClickListener {
    public final StoreDetailsFragment fragment;

    public DirectionsClickListener(StoreDetailsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.getDirections();
    }
  }

  /**
   * Forwards accepted taps on the phone number to callPhoneNumber.
   */
  public static final class CallPhoneClickListener extends DebouncingOnClickListener {
    public final StoreDetailsFragment fragment;

    public CallPhoneClickListener(StoreDetailsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.callPhoneNumber();
    }
  }

  /**
   * Forwards accepted taps on the set-store image to setStore.
   */
  public static final class SetStoreClickListener extends DebouncingOnClickListener {
    public final StoreDetailsFragment fragment;

    public SetStoreClickListener(StoreDetailsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.setStore();
    }
  }

  public static final class PhoneImageClickListener extends DebouncingOnClickListener {
    public final StoreDetailsFragment fragment;

    public PhoneImageClickListener(StoreDetailsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.phoneImagePressed();
    }
  }

  /**
   * Forwards accepted taps on the location pin to mapImagePressed, separate from the address's
   * getDirections.
   */
  public static final class MapImageClickListener extends DebouncingOnClickListener {
    public final StoreDetailsFragment fragment;

    public MapImageClickListener(StoreDetailsFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
      fragment.mapImagePressed();
    }
  }
}
