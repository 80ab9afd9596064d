package com.drateno.nohttp;

import android.os.Handler;
import android.os.Looper;

/**
 * <p> Runs the posted work on the main thread, where the response listeners are called. </p>
 */
public class HandlerDelivery {

    private static HandlerDelivery instance;

    private final Handler mHandler;

    private HandlerDelivery(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Synchronized, so callers on several threads share one instance. It is bound to the main
     * looper whichever thread asks first.
     */
    public static synchronized HandlerDelivery getInstance() {
        if (instance == null)
            instance = new HandlerDelivery(new Handler(Looper.getMainLooper()));
        return instance;
    }

    /**
     * Returns false when the main looper is quitting, and the runnable then never runs.
     */
    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

}
