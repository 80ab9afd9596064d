/*
 * Channel payment adapter telling the payment flow it needs neither an order query nor a prior
 * login, for any activity.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.function.PayAdapterBase;

public class PayAdapterDrateno extends PayAdapterBase {

    @Override
    public boolean needQueryOrder(Activity activity) {
        return false;
    }

    @Override
    public boolean needLogin(Activity activity) {
        return false;
    }
}
