/*
 * Shows a two-button alert built from string resource ids and runs the matching DialogAction when
 * a button is pressed.
 */
package com.solbelor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    public static void show2ButtonDialog(Context ctx, int messageId, int titleId, int okId, int cancelId, final DialogAction ok,
            final DialogAction cancel) {
        // All four ids are resource ids, not text. ctx must be able to show a window, such as an
        // Activity; an application context fails at show().
        new AlertDialog.Builder(ctx).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(okId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null action leaves the button to only close the dialog, which
                        // AlertDialog does after any button click.
                        if (ok != null)
                            ok.doAction();
                    }
                }).setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancel != null)
                            cancel.doAction();
                    }
                }).show();
    }

}
