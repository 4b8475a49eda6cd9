package com.dorririx.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Provides a set of helper methods to prepare and show styled dialogs in
 * Android.
 */
public class DialogUtils {

	/**
	 * Action listener to perform custom actions when a button in these dialogs
	 * is clicked.
	 */
	public interface DialogAction {

		/**
		 * To be executed when a dialog button is pressed.
		 */
		public abstract void execute();
	}

	// Singleton dialogs by tag; created lazily in dismissDialog
	public static HashMap<String, AlertDialog> dialogInstances;

	/**
	 * Gets the instance of the Alert Dialog that has the specified dialog tag.
	 * 
	 * @param dialogTag
	 *            The unique tag string used to uniquely identify a dialog.
	 * @return The Alert Dialog with the specified tag identifier.
	 */
	public static AlertDialog getAlertDialogInstance(String dialogTag) {
		// The map only exists after dismissDialog or a showSingletonDialog call has run once.
		// Returns null for an unknown tag or one already cleared by dismissDialog. A dialog closed
		// by its own button is dropped from the map once its dismissal has been handled.
		return dialogInstances == null ? null : dialogInstances.get(dialogTag);
	}

	/**
	 * Shows a dialog that has two buttons at the most: positive and negative.
	 * 
	 * @param context
	 *            The context to use in creating and showing the dialog.
	 * @param titleResourceID
	 *            The title resource to use use for this dialog.
	 * @param messageResourceID
	 *            The message resource to use use for this dialog.
	 * @param positiveResourceID
	 *            The button text resource ID to use for the positive button.
	 * @param positiveAction
	 *            The Dialog action listener to use for the positive button.
	 * @param negativeResourceID
	 *            The button text resource ID to use for the negative button.
	 * @param negativeAction
	 *            The Dialog action listener for the negative button.
	 */
	public static void showDialog(final Context context,
			final int titleResourceID, final int messageResourceID,
			final int positiveResourceID, final DialogAction positiveAction,
			final int negativeResourceID, final DialogAction negativeAction) {
		// Both IDs go through getString, so they must name real string resources. To leave out the
		// title or message, use the String overload with null.
		showDialog(context, context.getString(titleResourceID),
				context.getString(messageResourceID), positiveResourceID,
				positiveAction, negativeResourceID, negativeAction);
	}

	/**
	 * Shows a dialog that has two buttons at the most: positive and negative.
	 * 
	 * @param context
	 *            The context to use in creating and showing the dialog.
	 * @param title
	 *            The title to use use for this dialog.
	 * @param message
	 *            The message to use use for this dialog.
	 * @param positiveResourceID
	 *            The button text resource ID to use for the positive button.
	 * @param positiveAction
	 *            The Dialog action listener to use for the positive button.
	 * @param negativeResourceID
	 *            The button text resource ID to use for the negative button.
	 * @param negativeAction
	 *            The Dialog action listener for the negative button.
	 */
	public static void showDialog(Context context, String title,
			String message, final int positiveResourceID,
			final DialogAction positiveAction, final int negativeResourceID,
			final DialogAction negativeAction) {
		// Each call builds and shows a new dialog and keeps no reference to it, so repeated calls
		// stack dialogs on screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		// A resource ID of 0 means "no button" here, so 0 cannot be used as real button text.
		if (positiveResourceID != 0) {
			builder.setPositiveButton(positiveResourceID,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The dialog closes before the action runs, so an action may open
							// another dialog without the two overlapping.
							dialog.dismiss();
							if (positiveAction != null) {
								positiveAction.execute();
							}
						}
					});
		}
		if (negativeResourceID != 0) {
			builder.setNegativeButton(negativeResourceID,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The negative button cancels rather than dismisses. The action still
							// runs after the dialog is closed.
							dialog.cancel();
							if (negativeAction != null) {
								negativeAction.execute();
							}
						}
					});
		}
		builder.create().show();
	}

	/**
	 * Shows a dialog that has one button at the most: neutral.
	 * 
	 * @param context
	 *            The context to use in creating and showing the dialog.
	 * @param titleResourceID
	 *            The title resource to use use for this dialog.
	 * @param messageResourceID
	 *            The message resource to use use for this dialog.
	 * @param neutralResourceID
	 *            The button text resource ID to use for the neutral button.
	 * @param neutralAction
	 *            The Dialog action listener to use for the neutral button.
	 */
	public static void showDialog(final Context context,
			final int titleResourceID, final int messageResourceID,
			final int neutralResourceID, final DialogAction neutralAction) {
		showDialog(context, context.getString(titleResourceID),
				context.getString(messageResourceID), neutralResourceID,
				neutralAction);
	}

	/**
	 * Shows a dialog that has one button at the most: neutral.
	 * 
	 * @param context
	 *            The context to use in creating and showing the dialog.
	 * @param title
	 *            The title to use use for this dialog.
	 * @param message
	 *            The message to use use for this dialog.
	 * @param neutralResourceID
	 *            The button text resource ID to use for the neutral button.
	 * @param neutralAction
	 *            The Dialog action listener to use for the neutral button.
	 */
	public static void showDialog(Context context, String title,
			String message, final int neutralResourceID,
			final DialogAction neutralAction) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (neutralResourceID != 0) {
			builder.setNeutralButton(neutralResourceID,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (neutralAction != null) {
								neutralAction.execute();
							}
						}
					});
		}
		builder.create().show();
	}

	/**
	 * Shows a dialog that has one button: OK.
	 * 
	 * @param context
	 *            The context to use in creating and showing the dialog.
	 * @param title
	 *            The title to use use for this dialog.
	 * @param message
	 *            The message to use use for this dialog.
	 */
	public static void showDialog(Context context, String title, String message) {
		// Gives one positive button labelled with the platform's OK string and no negative button
		// (ID 0).
		showDialog(context, title, message, android.R.string.ok, null, 0, null);
	}

	/**
	 * Shows a dialog without buttons.
	 * 
	 * @param context
	 *            The context to use in creating and showing the dialog.
	 * @param titleResourceID
	 *            The title resource to use use for this dialog.
	 * @param messageResourceID
	 *            The message resource to use use for this dialog.
	 */
	public static void showDialog(Context context, int titleResourceID,
			int messageResourceID) {
		// Both button IDs are 0, so the dialog has no buttons and can only be left through the
		// back key.
		showDialog(context, titleResourceID, messageResourceID, 0, null, 0, null);
	}

	/**
	 * Shows a dialog that has two buttons at the most: positive and negative.
	 * 
	 * @param context
	 *            The context to use in creating and showing the dialog.
	 * @param title
	 *            The title to use use for this dialog.
	 * @param message
	 *            The message to use use for this dialog.
	 * @param positive
	 *            The text to use for the positive button.
	 * @param positiveAction
	 *            The Dialog action listener to use for the positive button.
	 * @param negative
	 *            The text to use for the negative button.
	 * @param negativeAction
	 *            The Dialog action listener to use for the negative button.
	 */
	public static void showDialog(Context context, String title,
			String message, String positive,
			final DialogAction positiveAction, String negative,
			final DialogAction negativeAction) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		// In this overload a null text, not 0, means the button is left out.
		if (positive != null) {
			builder.setPositiveButton(positive,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (positiveAction != null) {
								positiveAction.execute();
							}

						}
					});
		}
		if (negative != null) {
			builder.setNegativeButton(negative,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							if (negativeAction != null) {
								negativeAction.execute();
							}

						}
					});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shows a dialog used to create a singleton dialog which later be retrieved
	 * using a unique tag. May have positive and negative buttons.
	 * 
	 * @param dialogTag
	 *            The unique tag to identify this dialog before it is even
	 *            created.
	 * @param context
	 *            The context to use to show this dialog.
	 * @param title
	 *            The title to show in this dialog.
	 * @param message
	 *            The message to show in this dialog.
	 * @param positiveResourceID
	 *            The button text resource ID to use for the positive button.
	 * @param positiveAction
	 *            The Dialog action listener for the positive button.
	 * @param negativeResourceID
	 *            The button text resource ID to use for the negative button.
	 * @param negativeAction
	 *            The Dialog action listener for the negative button.
	 */
	public static void showSingletonDialog(String dialogTag, Context context,
			String title, String message, final int positiveResourceID,
			final DialogAction positiveAction, final int negativeResourceID,
			final DialogAction negativeAction) {
		// Closes and forgets any dialog already held under this tag, and creates the map on first
		// use. This must run before the put below, so only one dialog per tag is kept.
		dismissDialog(dialogTag);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (positiveResourceID != 0) {
			builder.setPositiveButton(positiveResourceID,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (positiveAction != null) {
								positiveAction.execute();
							}
						}
					});
		}
		if (negativeResourceID != 0) {
			builder.setNegativeButton(negativeResourceID,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							if (negativeAction != null) {
								negativeAction.execute();
							}

						}
					});
		}
		AlertDialog dialog = builder.create();
		forgetOnDismiss(dialogTag, dialog);
		dialog.show();
		// The entry is removed when the dialog is dismissed, or replaced on the next
		// showSingletonDialog with the same tag.
		dialogInstances.put(dialogTag, dialog);

	}

	/**
	 * Shows a dialog used to create a singleton dialog which later be retrieved
	 * using a unique tag. May have positive and negative buttons.
	 * 
	 * @param dialogTag
	 *            The unique tag to identify this dialog before it is even
	 *            created.
	 * @param context
	 *            The context to use to show this dialog.
	 * @param titleResourceID
	 *            The title resource to use use for this dialog.
	 * @param messageResourceID
	 *            The message resource to use use for this dialog.
	 * @param positiveResourceID
	 *            The button text resource ID to use for the positive button.
	 * @param positiveAction
	 *            The Dialog action listener for the positive button.
	 * @param negativeResourceID
	 *            The button text resource ID to use for the negative button.
	 * @param negativeAction
	 *            The Dialog action listener for the negative button.
	 */
	public static void showSingletonDialog(String dialogTag, Context context,
			int titleResourceID, int messageResourceID,
			final int positiveResourceID, final DialogAction positiveAction,
			final int negativeResourceID, final DialogAction negativeAction) {
		// Resource IDs are resolved here, so both must be valid string resources.
		showSingletonDialog(dialogTag, context,
				context.getString(titleResourceID),
				context.getString(messageResourceID), positiveResourceID,
				positiveAction, negativeResourceID, negativeAction);
	}

	/**
	 * Shows a dialog used to create a singleton dialog which later be retrieved
	 * using a unique tag. May have one neutral button.
	 * 
	 * @param dialogTag
	 *            The unique tag to identify this dialog before it is even
	 *            created.
	 * @param context
	 *            The context to use to show this dialog.
	 * @param title
	 *            The title to show in this dialog.
	 * @param message
	 *            The message to show in this dialog.
	 * @param neutralResourceID
	 *            The button text resource ID to use for the neutral button.
	 * @param neutralAction
	 *            The Dialog action listener for the neutral button.
	 */
	public static void showSingletonDialog(String dialogTag, Context context,
			String title, String message, final int neutralResourceID,
			final DialogAction neutralAction) {
		// Same as the other singleton overload: the old dialog for the tag is closed first, and
		// the map is created if needed.
		dismissDialog(dialogTag);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (neutralResourceID != 0) {
			builder.setNeutralButton(neutralResourceID,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (neutralAction != null) {
								neutralAction.execute();
							}
						}
					});
		}
		AlertDialog dialog = builder.create();
		forgetOnDismiss(dialogTag, dialog);
		dialog.show();
		dialogInstances.put(dialogTag, dialog);

	}

	/**
	 * Shows a dialog used to create a singleton dialog which later be retrieved
	 * using a unique tag. May have one neutral button.
	 * 
	 * @param dialogTag
	 *            The unique tag to identify this dialog before it is even
	 *            created.
	 * @param context
	 *            The context to use to show this dialog.
	 * @param titleResourceID
	 *            The title resource to use use for this dialog.
	 * @param messageResourceID
	 *            The message resource to use use for this dialog.
	 * @param neutralResourceID
	 *            The button text resource ID to use for the neutral button.
	 * @param neutralAction
	 *            The Dialog action listener for the neutral button.
	 */
	public static void showSingletonDialog(String dialogTag, Context context,
			int titleResourceID, int messageResourceID,
			final int neutralResourceID, final DialogAction neutralAction) {
		showSingletonDialog(dialogTag, context,
				context.getString(titleResourceID),
				context.getString(messageResourceID), neutralResourceID,
				neutralAction);
	}

	private static void forgetOnDismiss(final String dialogTag,
			final AlertDialog dialog) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface d) {
				if (dialogInstances != null
						&& dialogInstances.get(dialogTag) == dialog) {
					dialogInstances.remove(dialogTag);
				}
			}
		});
	}

	/**
	 * Dismisses the dialog with the specified unique tag.
	 * 
	 * @param dialogTag
	 *            The tag to use to find the specific dialog instance.
	 */
	public static void dismissDialog(String dialogTag) {
		// On the first call there is nothing to close; the map is only created.
		if (dialogInstances == null) {
			dialogInstances = new HashMap<String, AlertDialog>();
		} else if ((dialogInstances != null)
				&& dialogInstances.containsKey(dialogTag)
				&& (dialogInstances.get(dialogTag) != null)) {
			// A dialog that is no longer showing is not dismissed again; it is only dropped from
			// the map.
			if (dialogInstances.get(dialogTag).isShowing()) {
				dialogInstances.get(dialogTag).dismiss();
			}
		}
		// Runs in every case, so afterwards getAlertDialogInstance returns null for this tag.
		dialogInstances.remove(dialogTag);
	}
}
