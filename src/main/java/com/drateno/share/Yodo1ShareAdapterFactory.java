/*
 * Keeps a process-wide registry of share adapters, keyed by the code each adapter reports.
 * initShareAdapters fills the map by reflection from configured codes, and lookups see adapters
 * only after it has run; the instance is created on the first getInstance call and reused.
 */
package com.drateno.share;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.share.constants.Yodo1ShareConstants;

import java.util.HashMap;
import java.util.Map;

public class Yodo1ShareAdapterFactory {
	private static Yodo1ShareAdapterFactory instance;
	private Map<String, ShareAdapterBase> _shareAdapters = new HashMap<String, ShareAdapterBase>();
	private final String PACKAGE_NAME = "com.drateno.sdk.share.ShareAdapter";
	
	private Yodo1ShareAdapterFactory() {};
	
	public static Yodo1ShareAdapterFactory getInstance() {
		if (instance == null) {
			instance = new Yodo1ShareAdapterFactory();
		}

		return instance;
	}

	/**
	 * Returns null when no adapter has that code; shareTo relies on this for its fallback chain.
	 */
	public ShareAdapterBase getShareAdapter(String shareCode) {
		return _shareAdapters.get(shareCode);
	}

	/**
	 * Returns the live map rather than a copy, so changes made through it alter the registry.
	 */
	public Map<String, ShareAdapterBase> getAllShareAdapter() {
		return _shareAdapters;
	}

	/**
	 * Builds class names as PACKAGE_NAME plus each code, e.g. "TXWX" becomes
	 * com.drateno.sdk.share.ShareAdapterTXWX, and registers each under its own getShareCode().
	 */
	public void initShareAdapters(Context context) {
		String classStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(Yodo1ShareConstants.CONFIG_KEY_SHARE_CODE);
		
		String channelClassStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("CHANNEL_CODE");
		if (!TextUtils.isEmpty(channelClassStr) && !channelClassStr.equals("Drateno")) {
			// CHANNEL_CODE is appended unless empty or "Drateno", so "Drateno" is not added twice.
			classStr += "," + channelClassStr;
		}
		classStr +=  ",Drateno";
		
		YLog.i("ShareAdapterFactory , classStr = " + classStr);
		
		if(!TextUtils.isEmpty(classStr)){
			String[] shareCodes = classStr.split(",");
			for (int i = 0; i < shareCodes.length; i++) {

				try {
					// A code whose class is missing, is not a ShareAdapterBase subclass
					// (asSubclass throws), or cannot be built with a no-argument constructor
					// throws and is skipped by the empty catch.
					String className = PACKAGE_NAME + shareCodes[i];

					Class<?> clz = Class.forName(className);
					if (clz != null) {
						clz.asSubclass(ShareAdapterBase.class);

						ShareAdapterBase adapterBase = (ShareAdapterBase) clz.newInstance();
						if (!TextUtils.isEmpty(adapterBase.getShareCode())) {
							// Keyed by the adapter's own code, not the config entry; if two
							// adapters report the same code, the later one replaces the earlier.
							_shareAdapters.put(adapterBase.getShareCode(), adapterBase);
							YLog.d("ShareAdapterFactory --- 实例化分享SDK" + className + ", 地址 = " + adapterBase);
						}
					}
				} catch (Exception e) {
				}
			}
		}

	}

	
}
