package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.entity.Yodo1ImpubicProtectConfig;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * Minor-protection template of the day, with whether today is a holiday.
 */
public interface Yodo1QueryImpubicProtectConfigCallback {

    /**
     * The value() numbers 0, 1 and 2 are explicit and do not follow declaration order.
     */
    enum TodayType {
        Unknow(0),
        Holiday(1),
        Workday(2);

        private int value;

        TodayType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * resultCode is the adapter's Yodo1ResultCallback.ResultCode, not Yodo1OpsCallback's.
     */
    void onResult(Yodo1ResultCallback.ResultCode resultCode, TodayType todayType, Yodo1ImpubicProtectConfig config, String msg);
}
