/*
 * Dialog button handler whose which field picks one of two behaviours for MessageDialogFragment.
 * Case 0 runs the fragment's optional callback and leaves the activity open. Any other value runs
 * the fragment's optional ExitAction and then finishes the host activity. The clicked button
 * number is ignored, so the same action runs for any button.
 */
package app.base;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0 runs the dialog callback; any other value runs the exit action and finishes the activity.
    public final int which;
    public final MessageDialogFragment dialog;

    public DialogClickListener(MessageDialogFragment messageDialogFragment, int which) {
        this.which = which;
        dialog = messageDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        switch (this.which) {
            case 0: 
                // A null callback makes the click a no-op.
                kotlin.jvm.functions.Function0<?> function0 = this.dialog.callback;
                if (function0 != null) {
                    function0.invoke();
                    break;
                }
                break;
            default: 
                MessageDialogFragment messageDialogFragment = this.dialog;
                ExitAction exitAction = messageDialogFragment.dialogListener;
                if (exitAction != null) {
                    // The exit action runs before finish, so any work it starts happens while the
                    // activity is still alive.
                    exitAction.invoke();
                }
                // getActivity returns null when the fragment is not attached; finishing is skipped
                // then.
                Activity activity = messageDialogFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
        }
    }
}
