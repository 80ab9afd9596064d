/*
 * Instance methods that change shared SDK settings: the payment helper's loading prompt and the
 * logger's static debug mode.
 */
package com.drateno.android.sdk.open;

import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.sdk.kit.YLog;

/**
 * 设置相关功能
 */
public class Yodo1Setting {
    /**
     * 设置是否显示支付请求提示
     */
    public void setShowLoadingBar(boolean previewEnable) {
        Yodo1PayHelper.getInstance().setNeedShowLoading(previewEnable);
    }

    /**
     * 设置debug模式
     */
    public void setDebugMode(boolean debug) {
        YLog.setDebugMode(debug);
    }

}
