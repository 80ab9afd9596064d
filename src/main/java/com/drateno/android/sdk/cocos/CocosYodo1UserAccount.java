/*
 * Submits a player id to Yodo1UserCenter on the UI thread of the activity stored by init.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;

import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.kit.YLog;

public class CocosYodo1UserAccount {
    static Activity mainactivity;

    public static void init(Activity activity) {
        mainactivity = activity;
    }

    public static void submitUser(final String uid) {

        // Logs on the calling thread, before the submission is queued.
        YLog.d("uid==" + uid);

        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only the player id is set on this User here.
                User u = new User();
                u.setPlayerId(uid);
                Yodo1UserCenter.sumbitUser(mainactivity, u);

            }
        });

    }

}
