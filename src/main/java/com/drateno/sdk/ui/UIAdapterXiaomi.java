/*
 * Handles the channel exit prompt by calling Xiaomi's miAppExit and turning its single integer
 * result into a ChannelSDKCallback outcome.
 */
package com.drateno.sdk.ui;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;
import com.drateno.sdk.kit.YLog;

public class UIAdapterXiaomi extends UIAdapterBase {
	
	private static final String TAG = "[UIAdapterXiaomi] ";
	
	@Override
	public void exit(Activity activity, final ChannelSDKCallback callback) {

		YLog.d(TAG + "The exit method is called");
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {  
            @Override  
            public void onExit(int code) {
				YLog.d(TAG + "onExit, MiErrorCode: " + code);
                // Only code 10001 reports result 1; any other code reports 2. Both carry error
                // code 0 and an empty value, and a null callback gets nothing.
                if (code == 10001) {  
					if (callback != null) {
						callback.onResult(1, 0, "");
					}
                } else {
					if (callback != null) {
						callback.onResult(2, 0, "");
					}
                }  
            }  
        }); 
	}
}
