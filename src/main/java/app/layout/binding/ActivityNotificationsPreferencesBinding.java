/*
 * Inflates the notification-preferences layout and exposes its switch, plus its save button nested
 * in SaveSection. inflate looks up both views before building anything and throws a
 * NullPointerException naming an absent id. A binding is therefore made only when both views are
 * present, and the private constructor leaves inflate as the only way to create one.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

/**
 * View binding of activity_notifications_preferences: the push switch and the save
 * section.
 */
public final class ActivityNotificationsPreferencesBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final SwitchCompat switchNotifications;
  public final SaveSection saveSection;

  /** The save section: its Save button. */
  public static final class SaveSection {
    public final Button saveButton;

    /**
     * Package-private, so only classes in app.layout.binding can create a section.
     */
    SaveSection(Button saveButton) {
      this.saveButton = saveButton;
    }
  }

  private ActivityNotificationsPreferencesBinding(LinearLayout rootView, SwitchCompat switchNotifications, SaveSection saveSection) {
    this.rootView = rootView;
    this.switchNotifications = switchNotifications;
    this.saveSection = saveSection;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNotificationsPreferencesBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_notifications_preferences, null, false);
    SwitchCompat toggle = ViewBindings.findChildViewById(root, R.id.switch_notifications);
    Button save = ViewBindings.findChildViewById(root, R.id.button_save_notifications);
    if (toggle == null || save == null) {
      // When both views are absent, the switch's id is reported, since toggle is tested first.
      int id = toggle == null ? R.id.switch_notifications : R.id.button_save_notifications;
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return new ActivityNotificationsPreferencesBinding((LinearLayout) root, toggle, new SaveSection(save));
  }
}
