/*
 * Process-wide registry of channel adapters keyed by each adapter's getChannelCode. It is filled
 * from the sdk_code config by loading classes by name. Callers must run initChannelAdapters before
 * looking adapters up; until then getChannelAdapter returns null and the map is empty.
 */
package com.drateno.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

public class ChannelAdapterFactory
{
  private static ChannelAdapterFactory instance;
  private Map<String, ChannelAdapterBase> _channelAdapters;
  private final String PACKAGE_NAME = "com.drateno.sdk.channel.ChannelAdapter";
  private final String SDK_CODE = "sdk_code";
  private boolean channelInit = false;

  private ChannelAdapterFactory()
  {
    this._channelAdapters = new HashMap<>();
  }

  public static ChannelAdapterFactory getInstance()
  {
    // Created lazily on first use and kept for the life of the process.
    if (instance == null) {
      instance = new ChannelAdapterFactory();
    }
    return instance;
  }

  public ChannelAdapterBase getChannelAdapter(String channelCode)
  {
    return this._channelAdapters.get(channelCode);
  }

  public Map<String, ChannelAdapterBase> getAllChannelAdapter() {
    // Returns the live map itself, so a caller's changes are seen by every later lookup.
    return this._channelAdapters;
  }

  /**
   * Reads the comma-separated sdk_code config value. For each entry, for example "XIAOMI", it
   * loads com.drateno.sdk.channel.ChannelAdapterXIAOMI. Entries are not trimmed, so "A, B" looks for
   * a class name that starts with a space.
   */
  public void initChannelAdapters(Context context)
  {
    if (!this.channelInit) {
      String cSDKcode = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SDK_CODE);
      if (!TextUtils.isEmpty(cSDKcode)) {
        String[] cSDKCodes = cSDKcode.split(",");
        Log.i("ChannelAdapterFactory ", " sdk_code串为 : " + cSDKcode);
        for (int i = 0; i < cSDKCodes.length; i++) {
          try {
            String clzStr = PACKAGE_NAME + cSDKCodes[i];

            Log.i("ChannelAdapterFactory ", " 准备实例化 : " + clzStr);

            Class<?> sdkClz = Class.forName(clzStr);

            // asSubclass throws ClassCastException for a class outside ChannelAdapterBase, and the
            // catch below turns that into a skipped entry.
            sdkClz.asSubclass(ChannelAdapterBase.class);
            ChannelAdapterBase adapter = (ChannelAdapterBase)sdkClz.newInstance();
            // A second adapter reporting the same channel code replaces the first in the map.
            this._channelAdapters.put(adapter.getChannelCode(), adapter);
            // Set only after an entry loads, so if every entry fails, a later call retries them
            // all.
            this.channelInit = true;
            Log.e("ChannelAdapterFactory ", "adapter地址 = " + adapter + ", 实例化渠道SDK" + cSDKCodes[i] + ", 版本 = " + adapter.getSDKVersion());
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
