/*
 * Holds the date field's views: the text input, the calendar icon and an info label. The root is
 * private, unlike the other fields, and getRoot returns it as a RelativeLayout so callers need no
 * cast.
 */
package app.layout.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of res/layout/date_input_field.xml, the birthday field of DateInputField. */
public final class DateInputFieldBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final EditText dateEdit;

  public final ImageView imgCalendar;

  public final TextView infoText;

  public DateInputFieldBinding(RelativeLayout rootView, EditText dateEdit, ImageView imgCalendar,
      TextView infoText) {
    this.rootView = rootView;
    this.dateEdit = dateEdit;
    this.imgCalendar = imgCalendar;
    this.infoText = infoText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
