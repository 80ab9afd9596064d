/*
 * Defines the lifecycle surface a channel adapter plugs into: splash-activity events, application
 * memory and configuration events, the back key, and whether music may play. Music defaults to on
 * and the channel code to null.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.sdk.adapter.ILifecycle;

/**
 * Abstract base for channel lifecycle hooks; the splash and application hooks below are empty
 * defaults a subclass overrides as needed, and each subclass implements the ILifecycle methods.
 */
public abstract class BasicAdapterBase implements ILifecycle{
	/**
	 * Defaults to true, so music stays on for any channel that does not override this.
	 */
	public boolean isMusicEnabled(Activity act){
		return true;
	}
	
	/**
	 * 渠道代号
	 * @return
	 */
	public static String getChannelCode(){
		// Being static, this cannot be overridden, only hidden, so the value depends on the class
		// named at the call site; through this class it is null.
		return null;
	}

	///////////////////////////////////////////////////////////////////////////
    ///////////////////////////activity lifecycle///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
	
	public void splashOnCreate(Activity activity) {
		
	}
	
	public void splashOnStart(Activity activity) {
		
	}
	
	public void splashOnResume(Activity activity) {
		
	}
	
	public void splashOnPause(Activity activity) {
		
	}
	
	public void splashOnRestart(Activity activity) {
		
	}
	
	public void splashOnStop(Activity activity) {
		
	}
	
	public void splashOnDestroy(Activity activity) {
		
	}
	
	public void splashOnNewIntent(Activity activity, Intent intent) {
		
	}
	
	public void splashOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	public void onLowMemoryApplication(Application application) {
		
	}
	
	public void onTrimMemoryApplication(Application application, int level) {
		
	}
	
	public void onConfigurationChanged(Application application, Configuration newConfig) {
		
	}

	public void onBackPressed(Activity act){
		
	}
}
