/*
 * Holds the contact-information layout's root and six TextViews, all passed in ready-made. The
 * class looks nothing up itself, so whoever builds it must find each view first. getRoot returns
 * the RelativeLayout unchanged.
 */
package app.layout.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_contact_information (ContactInformationFragment): the shown values and
 * the two edit links.
 */
public final class FragmentContactInformationBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final TextView birthdayValueTv;
  public final TextView nameValueTv;
  public final TextView tvEmailLink;
  public final TextView tvEmailValue;
  public final TextView tvLink;
  public final TextView tvPhoneValue;

  /**
   * All six TextView parameters share one type, so two swapped arguments still compile and only
   * show up as text in the wrong place.
   */
  public FragmentContactInformationBinding(RelativeLayout rootView, TextView birthdayValueTv, TextView nameValueTv,
      TextView tvEmailLink, TextView tvEmailValue, TextView tvLink, TextView tvPhoneValue) {
    this.rootView = rootView;
    this.birthdayValueTv = birthdayValueTv;
    this.nameValueTv = nameValueTv;
    this.tvEmailLink = tvEmailLink;
    this.tvEmailValue = tvEmailValue;
    this.tvLink = tvLink;
    this.tvPhoneValue = tvPhoneValue;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
