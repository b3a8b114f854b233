/*
 * Builds AlertDialogs on the given Activity. None of them can be cancelled by the back key or an
 * outside touch, so the user must press a button. createAlert hands its dialog back unshown, while
 * the other three methods show theirs at once.
 */
package com.calvazo.mhbsdk.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 對話框: createAlert returns the dialog for the caller to show; the show methods show it themselves
 */
public class DialogHelper {

    // 只需關閉的提示 (the dialog only closes; implementors add nothing)
    public interface DialogCallback {
    }

    /**
     * The single button only dismisses, so the caller decides when to show the dialog and can keep
     * a reference to it.
     */
    public static AlertDialog createAlert(Activity activity, String message, String button) {
        return new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> dialog.dismiss()).create();
    }

    /**
     * AlertDialog closes itself after either button runs its listener, so the listeners need not
     * call dismiss.
     */
    public static void showConfirm(Activity activity, String message, String positive, String negative,
                                     DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).show();
    }

    public static void showOk(Activity activity, String message, String button, DialogInterface.OnClickListener onClick) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(button, onClick).show();
    }

    /**
     * Shows the same one-button alert that createAlert builds; pressing the button only closes it.
     */
    public static void showPrompt(Activity activity, String message, String button, DialogCallback callback) {
        createAlert(activity, message, button).show();
    }
}
