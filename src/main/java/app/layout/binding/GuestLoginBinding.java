/*
 * Binds a guest sign-in screen. bind checks under a ScrollView root that each required child ID is
 * present, then wraps the views in a binding whose layoutVariant tells getRoot which layout class
 * to cast the root to. Both constructors fill the same four fields: one takes the variant from its
 * caller, the other fixes it at 4.
 */
package app.layout.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

public final class GuestLoginBinding implements ViewBinding {
  public final int layoutVariant;

  public final View firstListView;

  public final ViewGroup rootView;

  /**
   * Declared as Object so that different variants can store different types here.
   */
  public final Object subtitleView;

  public final View secondListView;

  /**
   * With this general constructor the caller picks layoutVariant, which must match the class of
   * rootView for getRoot's cast to succeed.
   */
  public GuestLoginBinding(ViewGroup rootView, Object subtitleView, View firstListView,
      View secondListView, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;

    this.subtitleView = subtitleView;
    this.firstListView = firstListView;
    this.secondListView = secondListView;
  }

  public GuestLoginBinding(ScrollView rootView, TextView subtitleView, Button actionButton,
      RecyclerView firstListView, RecyclerView secondListView) {
    this.layoutVariant = 4;
    this.rootView = rootView;

    this.subtitleView = subtitleView;
    this.firstListView = firstListView;
    this.secondListView = secondListView;
  }

  @Override
  public View getRoot() {
    // Variants 4 and 5 expect a ScrollView root, 1 and 2 a ConstraintLayout, 0 a DrawerLayout, and
    // 3, 6 and any higher value a LinearLayout.
    switch (this.layoutVariant) {
      case 0:
        return (DrawerLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (LinearLayout) rootView;
      case 4:
        return (ScrollView) rootView;
      case 5:
        return (ScrollView) rootView;
      case 6:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  public static GuestLoginBinding bind(View view) {
    // The cast runs before any lookup, so a root that is not a ScrollView fails with
    // ClassCastException before any ID is checked.
    ScrollView scrollView = (ScrollView) view;
    int id;
    // In this labelled block each step sets id before it searches, so when a lookup returns null,
    // control falls out of the nested ifs with id still naming the view that is missing.
    missingId: {
      id = R.id.famously_you_logo;
      ImageView famouslyYouLogo = ViewBindings.findChildViewById(view, id);
      if (famouslyYouLogo != null) {
        id = R.id.google_fragment;
        FragmentContainerView googleFragment = ViewBindings.findChildViewById(view, id);
        if (googleFragment != null) {
          id = R.id.guest_authenticate;
          Button guestAuthenticate = ViewBindings.findChildViewById(view, id);
          if (guestAuthenticate != null) {
            id = R.id.guest_page_subtitle;
            TextView guestPageSubtitle = ViewBindings.findChildViewById(view, id);
            if (guestPageSubtitle != null) {
              id = R.id.layout_container;
              LinearLayout layoutContainer = ViewBindings.findChildViewById(view, id);
              if (layoutContainer != null) {
                // Variant 5 makes getRoot cast the root to ScrollView, the same class view was
                // cast to at the start.
                return new GuestLoginBinding(scrollView, scrollView, guestAuthenticate, guestPageSubtitle, 5);
              }
            }
          }
        }
      }
      break missingId;
    }
    // Turns the numeric ID into its resource name so the exception message names the absent view,
    // for example the logo's ID if the first lookup failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
