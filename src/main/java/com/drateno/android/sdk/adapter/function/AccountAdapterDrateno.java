/*
 * Channel account adapter that reports account support and answers a login request by opening
 * Yodo1AccountActivity one second later, passing the current screen orientation.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.kit.YLog;

/**
 * Account adapter that always opens the Drateno account screen for login.
 */
public class AccountAdapterDrateno extends AccountAdapterBase {

    @Override
    public boolean hasSupport() {
        return true;
    }

    @Override
    public boolean login(final Activity activity, boolean isGuestLogin, String guestUsername, ChannelSDKLoginCallback callback) {

        YLog.i("唤起Yodo1登录界面..." + System.currentTimeMillis());

        // new Handler() binds to the calling thread's Looper, so login must be called on a thread
        // that has one; the task runs after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoginUI(activity);
            }
        }, 1000);

        // Returns false as soon as the screen is scheduled, before it opens; the callback is not
        // called here.
        return false;
    }


    private void showLoginUI(Activity activity) {
        YLog.i("唤起Yodo1登录界面..." + System.currentTimeMillis());

        Intent intent = new Intent(activity, Yodo1AccountActivity.class);
        // The extra holds the activity's Configuration orientation constant, such as
        // ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
        intent.putExtra("orientation", activity.getResources().getConfiguration().orientation);
        activity.startActivity(intent);
    }
}
