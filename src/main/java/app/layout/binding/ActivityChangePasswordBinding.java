/*
 * Bundles the change-password screen's root frame, save button and two password inputs in final
 * fields, so each handler given the binding reaches the same view instances. The constructor only
 * stores what it is given, and getRoot returns the frame.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.auth.CreatePasswordView;
import com.seldevik.android.views.TextField;

/**
 * View binding of activity_change_password (ChangePasswordActivity builds it; ClickDispatcher 1
 * and DispatchingLambda 4 read it).
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final Button changePasswordSave;
  public final TextField etCurrentPassword;
  /**
   * Typed as the app's CreatePasswordView rather than TextField, unlike the current-password field
   * above.
   */
  public final CreatePasswordView etNewPassword;

  public ActivityChangePasswordBinding(FrameLayout rootView, Button changePasswordSave,
      TextField etCurrentPassword, CreatePasswordView etNewPassword) {
    this.rootView = rootView;
    this.changePasswordSave = changePasswordSave;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
