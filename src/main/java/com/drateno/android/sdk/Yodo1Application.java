package com.drateno.android.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.utils.Yodo1LocaleUtils;

/**
 * Base application that sends each application lifecycle event on to Yodo1Game after the
 * framework's super call; the counterpart of Yodo1Activity.
 */
public class Yodo1Application extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The language the player chose (Yodo1GameUtils.setLocalLanguage) is applied again at start.
        super.attachBaseContext(Yodo1LocaleUtils.attachBaseContext(base));
        // Yodo1Game gets the original base context, not the locale-wrapped one passed to super.
        Yodo1Game.attachBaseContextApplication(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Applied after the framework's onCreate and before Yodo1Game sees the event.
        Yodo1LocaleUtils.multiLanguage(this);
        Yodo1Game.onCreateApplication(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Yodo1Game.onLowMemoryApplication(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Yodo1Game.onTrimMemoryApplication(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Yodo1Game.onConfigurationChanged(this, newConfig);
    }
}
