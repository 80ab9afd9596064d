// Stand-in for the UMeng game analytics calls (com.umeng.analytics.game.UMGameAgent). Each call is
// kept as an event named after it, with its values, through the MobclickAgent stand-in.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMGameAgent {

    private static final String TAG = "[UMGameAgent] ";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void startLevel(String level) {
        keep("startLevel", "level", level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel", "level", level);
    }

    public static void failLevel(String level) {
        keep("failLevel", "level", level);
    }

    public static void setPlayerLevel(int level) {
        keep("setPlayerLevel", "level", level);
    }

    public static void pay(double money, double coin, int source) {
        keep("pay", "money", money, "coin", coin, "source", source);
    }

    public static void buy(String item, int number, double price) {
        keep("buy", "item", item, "number", number, "price", price);
    }

    public static void use(String item, int number, double price) {
        keep("use", "item", item, "number", number, "price", price);
    }

    public static void bonus(double coin, int trigger) {
        keep("bonus", "coin", coin, "trigger", trigger);
    }

    private static void keep(String call, Object... keysAndValues) {
        Map<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        MobclickAgent.onEventObject(null, call, values);
    }
}
