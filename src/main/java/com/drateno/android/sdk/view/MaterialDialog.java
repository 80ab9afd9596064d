package com.drateno.android.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm dialog set up by chained calls. The button listeners are put on the buttons themselves,
 * so a tap does not close the dialog unless the listener calls dismiss().
 */
public class MaterialDialog {

    private Context mContext;
    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private DialogInterface.OnKeyListener mOnKeyListener;

    /**
     * A new dialog is made on each show(), so dismiss() closes only the one from the latest call.
     */
    private AlertDialog mAlertDialog;

    public MaterialDialog(Context context) {
        this.mContext = context;
    }

    public MaterialDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public MaterialDialog setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.mPositiveText = text;
        this.mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.mNegativeText = text;
        this.mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.mOnKeyListener = listener;
        return this;
    }

    /**
     * A button without text is not shown.
     */
    public void show() {
        // The builder gets null listeners, and the real ones are set on the buttons after show().
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositiveText, null)
                .setNegativeButton(mNegativeText, null)
                .setOnKeyListener(mOnKeyListener)
                .create();
        mAlertDialog.show();
        // Must come after show(), because getButton returns null until the dialog has been shown.
        // Setting the listener directly on the button replaces the handler that would close the
        // dialog on a tap.
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(mPositiveListener);
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(mNegativeListener);
    }

    /**
     * Does nothing when show() has not been called.
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }
}
