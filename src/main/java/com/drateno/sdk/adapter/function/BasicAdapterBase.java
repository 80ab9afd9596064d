package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.drateno.sdk.adapter.ILifecycle;

/**
 * Abstract base for channel lifecycle hooks; every ILifecycle method is an empty default, so a
 * subclass overrides only the events it cares about.
 */
public abstract class BasicAdapterBase implements ILifecycle{
	public boolean isMusicEnabled(Activity act){
		// Music stays enabled unless a channel turns it off.
		return true;
	}
	
	/**
	 * 渠道代号
	 * @return
	 */
	public static String getChannelCode(){
		// Static, so it cannot be overridden; it always returns null, and the channel code comes
		// from ChannelAdapterBase.getChannelCode instead.
		return null;
	}

	///////////////////////////////////////////////////////////////////////////
    ///////////////////////////activity lifecycle///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////
	
	@Override
	public void splashOnCreate(Activity activity) {
		
	}
	
	@Override
	public void splashOnStart(Activity activity) {
		
	}
	
	@Override
	public void splashOnResume(Activity activity) {
		
	}
	
	@Override
	public void splashOnPause(Activity activity) {
		
	}
	
	@Override
	public void splashOnRestart(Activity activity) {
		
	}
	
	@Override
	public void splashOnStop(Activity activity) {
		
	}
	
	@Override
	public void splashOnDestroy(Activity activity) {
		
	}
	
	@Override
	public void splashOnNewIntent(Activity activity, Intent intent) {
		
	}
	
	@Override
	public void splashOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onLowMemoryApplication(Application application) {
		
	}
	
	@Override
	public void onTrimMemoryApplication(Application application, int level) {
		
	}
	
	@Override
	public void onConfigurationChanged(Application application, Configuration newConfig) {
		
	}

	public void onBackPressed(Activity act){
		
	}
}
