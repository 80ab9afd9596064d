/*
 * Provides UI helpers for the SDK's screens: a single shared loading dialog, a wrapper that turns
 * the exit dialog's result into a Handler message, view animations chosen by an integer type,
 * lookups of resource IDs by name, dp/px conversion and hiding the soft keyboard. The loading
 * dialog lives in one static field that the show methods set and the hide methods dismiss and
 * clear, so only one loading dialog exists at a time and any show call can be ended by any hide
 * call. Every resource lookup resolves a name against the app's own package and yields 0 when no
 * such resource exists.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.YLog;

public class UIUtils {

    private static final String LAYOUT_LOADING = "drateno_games_loading";

    private static final String ID_LOADING_ANIM = "drateno_4_olgame_loading_anim_common";
    private static final String ID_LOADING_TEXT = "drateno_4_olgame_loading_hint";

    private static final String TAG = "UIUtils";

    /**
     * 自定义退出对话框
     */
    public static void exit(Activity context, final Handler handler) {
        // Yodo1ExitDialog.dialog reports 1 for the confirm button and 2 for the cancel button or
        // back key, so the handler receives message 1 on confirm and 0 otherwise; with a null
        // handler the result is dropped.
        Yodo1ExitDialog.dialog(context, new ChannelSDKCallback() {
            @Override
            public void onResult(int code, int error, String message) {
                if (code == 1) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * Shared by every show and hide call; it is cleared only after a showing dialog is dismissed,
     * so a dialog whose show() failed stays referenced until the next show call replaces it.
     */
    static Dialog sLoadingWindow;

    /**
     * 弹出一个提示框，表示正在加载中，用户不可点击。
     *
     * @param activity
     */
    public static final void showLoadingDialog(Activity activity) {
        // Not cancelable and with no cancel listener, through the two-argument overload and then
        // the three-argument one.
        showLoadingDialog(activity, null);
    }

    /**
     * 弹出一个提示框，表示正在加载中，用户不可点击。 关闭时执行OnCancelListener
     *
     * @param context
     */
    public static final void showLoadingDialog(Activity context, DialogInterface.OnCancelListener cancelListener) {

        showLoadingDialog(context, cancelListener, false);

    }

    /**
     * 弹出一个提示框，表示正在加载中，用户可设置是否可点击取消
     *
     * @param context
     */
    public static void showLoadingDialog(Activity context, boolean isCancelable) {

        showLoadingDialog(context, null, isCancelable);

    }

    public static void showLoadingDialog(Activity context, DialogInterface.OnCancelListener cancelListener, boolean isCancelable) {

        // A finishing activity gets no dialog at all.
        if (context.isFinishing()) {
            return;
        }

        // While a dialog is already up, a second call changes nothing: the first dialog keeps its
        // own cancelable flag and listener, and the new arguments are ignored.
        if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);


        // The layout is looked up by name with getResLayout and inflated without a parent, so it
        // takes its layout params from the dialog's content frame.
        View view = inflater.inflate(
                getResLayout(context, LAYOUT_LOADING),
                null);

        sLoadingWindow = new Dialog(context);
        sLoadingWindow.setCancelable(isCancelable);
        if (null != cancelListener) {
            sLoadingWindow.setOnCancelListener(cancelListener);
        }
        Window mWindow = sLoadingWindow.getWindow();
        // requestFeature must run before setContentView below, or the window throws; this removes
        // the title bar from the dialog.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = mWindow.getAttributes();
        // A near-zero dim keeps the screen behind the dialog visibly undimmed while the window
        // still behaves as a dimming dialog.
        params.dimAmount = 0.0001f;
        mWindow.setAttributes(params);

        // Colour 0 is fully transparent, so only the inflated layout is visible, with no dialog
        // frame behind it.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        sLoadingWindow.setContentView(view);

        // A failed show is logged and swallowed; the new dialog stays in sLoadingWindow but is not
        // showing, so the next show call builds a fresh one.
        try {
            sLoadingWindow.show();
        } catch (Exception e) {
            YLog.d(TAG, e);
        }

    }

    /**
     * 隐藏提示框
     */
    public static final void hideLoadingDialog() {

        try {
            // Does nothing when no dialog exists or it is not showing, so it can be called
            // repeatedly or before any show call.
            if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
                sLoadingWindow.dismiss();
                sLoadingWindow = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏提示框
     */
    public static void hideLoadingDialog(Activity activity) {

        try {
            // Hides nothing when the activity is null; a finishing activity still has its dialog
            // dismissed so its window does not leak.
            if (activity != null) {
                if (sLoadingWindow != null && sLoadingWindow.isShowing()) {
                    sLoadingWindow.dismiss();
                    sLoadingWindow = null;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final int ANIM_SPIN = 0;
    public static final int ANIM_FADEIN = 1;
    public static final int ANIM_FADEOUT = 2;
    public static final int ANIM_SLIDE_FROM_BOTTOM = 3;
    public static final int ANIM_SLIDE_TO_TOP = 4;
    public static final int ANIM_SLIDE_FROM_LEFT = 5;
    public static final int ANIM_ZOOM_IN = 6;
    public static final int ANIM_ZOOM_OUT = 7;

    /**
     * 根据动画类型获得相应的动画
     */
    public static final Animation createAnimation(int type) {
        // An unknown type falls through to default and returns null, so callers must check the
        // result before starting it.
        Animation animation = null;
        switch (type) {
            case ANIM_SPIN:
                // Ten full turns (3600 degrees) every 20000 ms with a linear interpolator gives a
                // steady 180 degrees per second around the view's centre, repeated without end.
                animation = new RotateAnimation(0, 360 * 10, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setDuration(20000);
                break;
            case ANIM_FADEIN:

                animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(1200);
                break;
            case ANIM_FADEOUT:

                animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(1200);
                break;
            case ANIM_SLIDE_FROM_BOTTOM:

                // Passing true makes every child animation use this set's linear interpolator.
                animation = new AnimationSet(true);
                animation.setInterpolator(new LinearInterpolator());

                // Only Y moves: it starts at -1.0 of the view's own height, one full height above
                // its resting place, and ends at 0; the slide runs 500 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

                translateAnimation.setDuration(300);
                translateAnimation.setDuration(500);
                ((AnimationSet) animation).addAnimation(translateAnimation);

                // 后半段透明度

                AlphaAnimation newAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                // The fade-in waits 350 ms and then runs 350 ms, so the view goes from transparent
                // at 350 ms to opaque at 700 ms, after the 500 ms slide has ended.
                newAlphaAnimation.setDuration(350);
                newAlphaAnimation.setStartOffset(350);

                ((AnimationSet) animation).addAnimation(newAlphaAnimation);

                break;
            case ANIM_SLIDE_TO_TOP:

                // Moves the view from its place upward by one full height of itself, ending above
                // where it started, over 500 ms.
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.0f);
                animation.setDuration(300);
                animation.setDuration(500);
                break;

            case ANIM_SLIDE_FROM_LEFT:

                // Starts shifted left by 70 percent of the view's own width and slides back to its
                // place over 500 ms, with Y unchanged.
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.7f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(150);
                animation.setDuration(500);
                break;

            case ANIM_ZOOM_IN:

                // Grows from zero to full size in 300 ms; the pivot at 0 of the parent's size in
                // both axes is the parent's top-left corner, so the view spreads out from there.
                animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(300);

                break;

            case ANIM_ZOOM_OUT:

                // Mirror of ANIM_ZOOM_IN: shrinks from full size to nothing toward the parent's
                // top-left corner in 300 ms.
                animation = new ScaleAnimation(1f, 0.0f, 1f, 0.0f, Animation.RELATIVE_TO_PARENT,
                        0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(300);

                break;

            default:
                break;
        }
        return animation;
    }

    /**
     * These lookups all build a fully qualified name such as "<package>:id/<name>" and pass null
     * type and package, since both are in the name; Resources.getIdentifier returns 0 when nothing
     * matches.
     */
    public static final int getResId(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":id/" + name, null, null);
    }

    public static final int getResDrawable(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":drawable/" + name, null, null);
    }

    public static final int getResAnim(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":anim/" + name, null, null);
    }

    public static final int getResInt(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":integer/" + name, null, null);
    }

    public static final int getResDimension(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":dimen/" + name, null, null);
    }

    public static final int getResStyle(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":style/" + name, null, null);
    }

    public static final int getResStringId(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":string/" + name, null, null);
    }

    public static final String getResString(Context context, String name) {

        // When the name is unknown the ID is 0, and Context.getString then throws
        // Resources.NotFoundException, so a missing string fails loudly here instead of returning
        // null.
        return context.getString(getResStringId(context, name));
    }

    public static final int getResLayout(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":layout/" + name, null, null);
    }

    public static final int getResRaw(Context context, String name) {
        return context.getResources().getIdentifier(
                context.getPackageName() + ":raw/" + name, null, null);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: at density 3.0, 100 px gives 33.33 + 0.5 = 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void HideSoftInput(Context context, View view) {
        // A null view has no window token to pass, so the call is skipped.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
