/*
 * Supplies default UI behaviour for a channel: community, forum, feedback and more-games entry
 * points, a float button whose shown state is tracked locally, an exit flow, and splash logos.
 * exit hands a Handler to a helper found by reflection and turns the message that reaches the
 * Handler into a callback result. showChannelLogo fills the given layout with a stretched image
 * resolved from the logo name.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.RR;

import java.lang.reflect.Method;

public class UIAdapterBase {

	/**
	 * Last state passed to onShow or setShowFloatButtonFlag; starts false and is held per
	 * instance.
	 */
	private boolean isShowFloatButton = false;
	
	public boolean hasCommunity(){
		return false;
	}
	
	public void openCommunity(Activity act, ChannelSDKCallback callback){
		
	}
	
	public void openBBS(Activity act){
		
	}
	
	public void openFeedback(Activity act){
		
	}
	
	public void antiAddiction(Activity act, String indentifyCode, ChannelSDKCallback callback){
		
	}
	
	public void showFloatButton(Activity act, boolean show){
		
	}
	
	public void destoryFloatButton(Activity act){
		
	}
	
	/**
	 * Default exit looks up UIUtils.exit by reflection; when that class is absent from the build
	 * the exit is reported as not confirmed (result 2).
	 */
	public void exit(final Activity act, final ChannelSDKCallback callback){
		// Created with no Looper argument, the Handler binds to the calling thread's Looper, so
		// exit must run on a thread that has one, and the callback later fires on that thread.
		// Message what 1 maps to result 1; any other value, such as 0, maps to 2.
		final Handler exitHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if (callback!=null) {
						callback.onResult(1, 0, "");
					}
					break;

				default:
					if (callback!=null) {
						callback.onResult(2, 0, "");
					}
					break;
				}
			}
		};
		try {
			// If the class is missing or the call fails, the exception is printed and the callback
			// gets result 2.
			Class<?> clz = Class.forName("com.drateno.android.sdk.view.UIUtils");
			if (clz!=null) {
				Method m = clz.getDeclaredMethod("exit", new Class[]{Activity.class, Handler.class});
				m.invoke(clz.newInstance(), new Object[]{act, exitHandler});
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Posting message 0 rather than calling the callback directly sends the failure result
			// down the same queued path as any other reply.
			exitHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * 是否有更多游戏
	 * @return
	 */
	public boolean hasMoreGame(){
		return false;
	}
	
	/**
	 * 打开更多游戏界面
	 * @param act
	 */
	public void moreGame(Activity act){
		
	}
	
	
	public void onShow(Activity act, boolean show){
		// showFloatButton runs before the flag is stored; setShowFloatButtonFlag changes only the
		// flag and leaves the button alone.
		showFloatButton(act, show);
		isShowFloatButton  = show;
	}
	
	public boolean isShowFloatButton(Activity act){
		return isShowFloatButton;
	}
	
	public void setShowFloatButtonFlag(boolean isShowFloatButton){
		this.isShowFloatButton = isShowFloatButton;
	}
	/**
	 * 渠道logo名称
	 * @param mContext
	 * @return
	 */
	public String getChannelLogoName(Context mContext){
		return "";
	}
	/**
	 * 是否显示yodo1的logo
	 * @param mContext
	 * @return
	 */
	public boolean isShowYodo1Logo(Context mContext){
		return true;
	}
	/**
	 * 显示yodo1的logo
	 * @param activity
	 * @param mLayout
	 */
	public void showYodo1Logo(Activity activity,FrameLayout mLayout){
	}
	/**
	 * 显示渠道logo
	 * @param activity
	 * @param mLayout
	 * @param channelLogoName
	 */
	public void showChannelLogo(Activity activity,FrameLayout mLayout,String channelLogoName){
	    FrameLayout llRoot = new FrameLayout(activity);
	    llRoot.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
	    llRoot.setBackgroundColor(Color.WHITE);
		ImageView imageview = new ImageView(activity);
		mLayout.setBackgroundColor(Color.WHITE);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		imageview.setLayoutParams(params);
		// FIT_XY stretches the logo to the full layout without keeping its aspect ratio.
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		int image = RR.drawable(activity, channelLogoName);
		imageview.setImageResource(image);
		// The image lands on top of any children mLayout already has, since a FrameLayout draws
		// later children above earlier ones.
		mLayout.addView(imageview);
	}
}
