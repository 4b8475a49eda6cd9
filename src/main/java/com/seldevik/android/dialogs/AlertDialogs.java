package com.seldevik.android.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The middle-era screens' message box: a title, a message and an OK button that closes it. The
 * screens call it as create, createAlert or build.
 */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    public static AlertDialog create(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static AlertDialog createAlert(Context context, String title, String message) {
        return create(context, title, message);
    }

    public static AlertDialog build(Context context, String title, String message) {
        return create(context, title, message);
    }
}
