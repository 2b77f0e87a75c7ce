/*
 * Both methods build an AlertDialog and show it at once, setting the title only when it is
 * non-empty.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/** A one-button information dialog and a single-choice list dialog. */
public class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface SingleChooseListener {
        void onChoose(int pos);

        void onCancel();
    }

    /**
     * msg is shown as the body. The single OK button calls the listener when one is given;
     * otherwise it only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String msg, final ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** The list replaces the message, which a list dialog can't show beside it. */
    public static void showSingleChooseDialog(Context context, String title, String msg, String[] items,
                                              final SingleChooseListener listener) {
        // listener must be non-null: choosing an item and cancelling both call it without a check.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into items of the row that was tapped.
                        listener.onChoose(which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Fires on a back press or an outside touch; choosing an item dismisses
                        // the dialog without calling this.
                        listener.onCancel();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
