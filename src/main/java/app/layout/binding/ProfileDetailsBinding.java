/*
 * Gives twelve differently shaped layouts one binding type. Each constructor stores its views in
 * the same six fields and records a layoutVariant from 0 to 11. getRoot uses that number to choose
 * both the field that holds the root and the class it is cast to. bind serves only the profile
 * details layout: it checks each required child ID in turn under a ConstraintLayout root and
 * reports the first one that is absent.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.seldevik.android.R;
import com.seldevik.android.presentation.ui.purchases.PurchaseFilterButton;
import com.seldevik.android.views.BottomNavButton;
import com.seldevik.android.views.CustomSearchView;
import com.seldevik.android.views.StandardWebView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.hookedonplay.decoviewlib.DecoView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ProfileDetailsBinding implements ViewBinding {
  /**
   * Fixed by whichever constructor ran; getRoot relies on it to find and cast the root.
   */
  public final int layoutVariant;

  /**
   * Object-typed, like statusView, titleView and valueView, because some variants store nested
   * bindings here instead of views, such as a GuestLoginBinding in variant 2.
   */
  public final Object container;

  /**
   * Holds the root in most variants. In variants 1 and 11 the root is in container instead, and in
   * variant 5 it is in secondaryView, while this field holds a child view.
   */
  public final View rootView;

  public final View secondaryView;

  public final Object statusView;

  public final Object titleView;

  public final Object valueView;

  /**
   * Variant 0 has a RelativeLayout root with a barcode scanner view in secondaryView.
   */
  public ProfileDetailsBinding(RelativeLayout rootView, DecoratedBarcodeView secondaryView,
      LinearLayout container, TextView titleView, TextView valueView, ImageButton statusView) {
    this.layoutVariant = 0;
    this.rootView = rootView;

    this.secondaryView = secondaryView;
    this.container = container;
    this.titleView = titleView;
    this.valueView = valueView;
    this.statusView = statusView;
  }

  /**
   * Variant 1 keeps its LinearLayout root in container, and the five BottomNavButton views fill
   * the other fields.
   */
  public ProfileDetailsBinding(LinearLayout container, BottomNavButton rootView,
      BottomNavButton secondaryView, BottomNavButton titleView, BottomNavButton valueView,
      BottomNavButton statusView) {
    this.layoutVariant = 1;
    this.container = container;

    this.rootView = rootView;
    this.secondaryView = secondaryView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.statusView = statusView;
  }

  /**
   * Variant 2 holds nested bindings in container and statusView, so callers reach those views
   * through the bindings.
   */
  public ProfileDetailsBinding(RelativeLayout rootView, RecyclerView secondaryView,
      GuestLoginBinding container, TextView textView, Button titleView,
      NestedScrollView valueView, ProfileDetailsBinding statusView) {
    this.layoutVariant = 2;
    this.rootView = rootView;

    this.secondaryView = secondaryView;
    this.container = container;
    this.titleView = titleView;
    this.valueView = valueView;
    this.statusView = statusView;
  }

  /**
   * Variant 3 is the constructor bind uses; the root is stored in both rootView and secondaryView.
   */
  public ProfileDetailsBinding(ConstraintLayout rootView, TextView titleView,
      ConstraintLayout secondaryView, TextView valueView, TextView container, TextView statusView) {
    this.layoutVariant = 3;
    this.rootView = rootView;

    this.titleView = titleView;
    this.secondaryView = secondaryView;
    this.valueView = valueView;
    this.container = container;
    this.statusView = statusView;
  }

  /**
   * Variant 4 has a RelativeLayout root, with a progress bar in secondaryView and a web view in
   * statusView.
   */
  public ProfileDetailsBinding(RelativeLayout rootView, ImageView logoView, ProgressBar secondaryView,
      CustomSearchView searchView, ConstraintLayout container, RecyclerView titleView,
      MaterialToolbar valueView, StandardWebView statusView) {
    this.layoutVariant = 4;
    this.rootView = rootView;

    this.secondaryView = secondaryView;
    this.container = container;
    this.titleView = titleView;
    this.valueView = valueView;
    this.statusView = statusView;
  }

  /**
   * Variant 5 keeps its CoordinatorLayout root in secondaryView, while rootView holds an inner
   * RelativeLayout and titleView and valueView hold nested bindings.
   */
  public ProfileDetailsBinding(CoordinatorLayout secondaryView, FrameLayout container,
      RelativeLayout rootView, CustomSearchView searchView, GuestLoginBinding titleView,
      GuestLoginBinding valueView, ImageView statusView) {
    this.layoutVariant = 5;
    this.secondaryView = secondaryView;

    this.container = container;
    this.rootView = rootView;
    this.titleView = titleView;
    this.valueView = valueView;
    this.statusView = statusView;
  }

  /**
   * Variant 6 has a SwipeLayout root, which getRoot casts back to SwipeLayout.
   */
  public ProfileDetailsBinding(SwipeLayout rootView, ConstraintLayout secondaryView,
      TextView titleView, ImageView container, TextView valueView, TextView statusView) {
    this.layoutVariant = 6;
    this.rootView = rootView;

    this.secondaryView = secondaryView;
    this.titleView = titleView;
    this.container = container;
    this.valueView = valueView;
    this.statusView = statusView;
  }

  /**
   * Variant 7 has a ConstraintLayout root, with four PurchaseFilterButton views and one TextView.
   */
  public ProfileDetailsBinding(ConstraintLayout rootView, PurchaseFilterButton secondaryView,
      PurchaseFilterButton container, PurchaseFilterButton valueView,
      PurchaseFilterButton statusView, TextView titleView) {
    this.layoutVariant = 7;
    this.rootView = rootView;

    this.secondaryView = secondaryView;
    this.container = container;
    this.valueView = valueView;
    this.statusView = statusView;
    this.titleView = titleView;
  }

  public ProfileDetailsBinding(RelativeLayout rootView, TextView titleView,
      ImageView secondaryView, DecoView container, TextView valueView, TextView statusView) {
    this.layoutVariant = 8;
    this.rootView = rootView;

    this.titleView = titleView;
    this.secondaryView = secondaryView;
    this.container = container;
    this.valueView = valueView;
    this.statusView = statusView;
  }

  /**
   * Variant 9 has a ConstraintLayout root with a progress bar in secondaryView.
   */
  public ProfileDetailsBinding(ConstraintLayout rootView, TextView titleView,
      ProgressBar secondaryView, TextView valueView, TextView container, TextView statusView,
      TextView extraView) {
    this.layoutVariant = 9;
    this.rootView = rootView;

    this.titleView = titleView;
    this.secondaryView = secondaryView;
    this.valueView = valueView;
    this.container = container;
    this.statusView = statusView;
  }

  /**
   * Variant 10 keeps its SwipeRefreshLayout root in rootView, while container holds a second
   * SwipeRefreshLayout.
   */
  public ProfileDetailsBinding(SwipeRefreshLayout rootView, FrameLayout secondaryView,
      SwipeRefreshLayout container, View statusView, TextView titleView, TextView valueView) {
    this.layoutVariant = 10;
    this.rootView = rootView;

    this.secondaryView = secondaryView;
    this.container = container;
    this.statusView = statusView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  /**
   * Variant 11 keeps its LinearLayout root in container, while rootView holds the EditText.
   */
  public ProfileDetailsBinding(LinearLayout container, EditText rootView, Button secondaryView,
      TextInputLayout statusView, TextView titleView, TextView valueView) {
    this.layoutVariant = 11;
    this.container = container;

    this.rootView = rootView;
    this.secondaryView = secondaryView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  public View getRoot() {
    // For example, a binding made by bind has variant 3 and returns rootView as a
    // ConstraintLayout. Variant 1 and the default branch (11) return container instead, and
    // variant 5 returns secondaryView.
    switch (this.layoutVariant) {
      case 0:
        return (RelativeLayout) rootView;
      case 1:
        return (LinearLayout) container;
      case 2:
        return (RelativeLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (RelativeLayout) rootView;
      case 5:
        return (CoordinatorLayout) secondaryView;
      case 6:
        return (SwipeLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      case 8:
        return (RelativeLayout) rootView;
      case 9:
        return (ConstraintLayout) rootView;
      case 10:
        return (SwipeRefreshLayout) rootView;
      default:
        return (LinearLayout) container;
    }
  }

  public static ProfileDetailsBinding bind(View view) {
    int id;
    // Each lookup sets id first, so when one returns null, control breaks out of the block with id
    // still naming the view that is missing.
    missingId: {
      id = R.id.birthday_title_tv;
      TextView birthdayTitleTv = ViewBindings.findChildViewById(view, id);
      if (birthdayTitleTv != null) {
        id = R.id.birthday_value_tv;
        TextView birthdayValueTv = ViewBindings.findChildViewById(view, id);
        if (birthdayValueTv != null) {
          // The cast comes after the two birthday lookups, so a missing birthday view is reported
          // before a root of the wrong class can raise ClassCastException.
          ConstraintLayout account = (ConstraintLayout) view;
          id = R.id.member_since_title_tv;
          TextView memberSinceTitleTv = ViewBindings.findChildViewById(view, id);
          if (memberSinceTitleTv != null) {
            id = R.id.member_since_value_tv;
            TextView memberSinceValueTv = ViewBindings.findChildViewById(view, id);
            if (memberSinceValueTv != null) {
              id = R.id.member_status_title_tv;
              TextView memberStatusTitleTv = ViewBindings.findChildViewById(view, id);
              if (memberStatusTitleTv != null) {
                id = R.id.member_status_value_tv;
                TextView memberStatusValueTv = ViewBindings.findChildViewById(view, id);
                if (memberStatusValueTv != null) {
                  id = R.id.name_title_tv;
                  TextView nameTitleTv = ViewBindings.findChildViewById(view, id);
                  if (nameTitleTv != null) {
                    id = R.id.name_value_tv;
                    TextView nameValueTv = ViewBindings.findChildViewById(view, id);
                    if (nameValueTv != null) {
                      // Matches the variant 3 constructor: the root goes into rootView and
                      // secondaryView, birthday into titleView, member-since into valueView,
                      // member status into container and name into statusView.
                      return new ProfileDetailsBinding(account, birthdayValueTv, account, memberSinceValueTv, memberStatusValueTv, nameValueTv);
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Builds the exception message from the resource name of the first ID that was not found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
