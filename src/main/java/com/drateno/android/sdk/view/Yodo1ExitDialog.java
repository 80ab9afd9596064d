/*
 * Asks the player to confirm leaving the game and reports the choice through a ChannelSDKCallback:
 * code 1 for yes, code 2 for no or for a back-key press, with error 0 and an empty message each
 * time. dialog2 builds a platform AlertDialog; dialog builds a MaterialDialog with its own title
 * and button strings, and is the one UIUtils.exit uses. Each callback call is skipped when the
 * callback is null.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;

public class Yodo1ExitDialog {

    public static void dialog2(Activity activity, final ChannelSDKCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(RR.stringTo(activity, "drateno_string_dialog_exit_message"));
        builder.setPositiveButton(RR.stringTo(activity, "drateno_string_dialog_btn_yes"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(1, 0, "");
                }
            }
        });
        builder.setNegativeButton(RR.stringTo(activity, "drateno_string_dialog_btn_no"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(2, 0, "");
                }
            }
        });
        Dialog exitDialog = builder.create();
        exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first ACTION_DOWN of a back press reports, so the key-up event and
                // auto-repeats while the key is held do not send code 2 again.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    YLog.i("ExitDialog, back down");
                    if (callback != null) {
                        callback.onResult(2, 0, "");
                    }
                }
                // Returning false leaves the back key to the dialog's default handling, which
                // cancels and closes it after code 2 has been sent.
                return false;
            }
        });
        exitDialog.show();
    }

    public static void dialog(Activity activity, final ChannelSDKCallback callback) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(activity);
        mMaterialDialog.setTitle(RR.stringTo(activity, "drateno_string_exit_title"))
                .setPositiveButton(RR.stringTo(activity, "drateno_string_exit_yes"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        if (callback != null) {
                            callback.onResult(1, 0, "");
                        }
                    }
                }).setNegativeButton(RR.stringTo(activity, "drateno_string_exit_no"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                if (callback != null) {
                    callback.onResult(2, 0, "");
                }
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Same back-key filter as dialog2, but this dialog is dismissed explicitly after
                // reporting code 2.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    YLog.i("ExitDialog, back down");
                    if (callback != null) {
                        callback.onResult(2, 0, "");
                    }
                    mMaterialDialog.dismiss();
                }
                // Returning false still passes the key on to default handling after the dismiss.
                return false;
            }
        }).show();
    }

}
