/*
 * Posts exit and more-games requests to the UI thread of the activity stored by init, and relays
 * the exit result back to native code.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;

public class CocosYodo1UI {
    static Activity mainactivity;

    public static void init(Activity activity) {
        mainactivity = activity;
    }

    public static void exitGame() {
        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Game.exit(mainactivity, new ChannelSDKCallback() {
                    @Override
                    public void onResult(int resultCode, int detailCode, String message) {
                        // Only resultCode reaches native code; detailCode and message are dropped.
                        CocosYodo1SDK.exit(resultCode);
                    }
                });
            }
        });
    }

    public static void moreGame() {
        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Game.moreGame(mainactivity);
            }
        });
    }
}
