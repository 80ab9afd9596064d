/*
 * Loads the account plugins named in the basic config and keeps them by channel code.
 * initAccountPlugin splits a comma-separated code list, appends each code to a fixed class-name
 * prefix, creates each class by reflection and stores the instance under its own getChannelCode().
 * getPlugin and getAllPlugins only read that map, so they find nothing before initialization.
 */
package com.drateno.plugin.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountPluginFactory {
    private static AccountPluginFactory instance;

    private static final String PACKAGE_NAME = "com.drateno.plugin.account.channel.Yodo1AccountPlugin";
    private boolean accountInit = false;
    private static final String ACCOUNT_CODE = "account_code";
    private Map<String, Yodo1AccountPluginBase> _plugins = new HashMap<>();

    private AccountPluginFactory(){}

    public static AccountPluginFactory getInstance(){
        if(instance == null){
            instance = new AccountPluginFactory();
        }
        return instance;
    }

    public Yodo1AccountPluginBase getPlugin(String channelCode) {
        return _plugins.get(channelCode);
    }

    public Map<String, Yodo1AccountPluginBase> getAllPlugins() {
        return _plugins;
    }

    public void initAccountPlugin(Context context){
        // accountInit becomes true only after a plugin loads, so if every code fails, a later call
        // tries the whole list again.
        if(accountInit == false){
            String classStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(ACCOUNT_CODE);
            Yodo1AccountPluginBase adapterBase;
            if(!TextUtils.isEmpty(classStr)){
                // Codes are not trimmed: "A, B" gives the class-name suffixes "A" and " B".
                String[] codes = classStr.split(",");
                for(int i = 0 ; i < codes.length ; i ++){
                    try{
                        String className = PACKAGE_NAME + codes[i];
                        Class<?> clz = Class.forName(className);
                        if(clz != null){
                            // asSubclass throws ClassCastException for a class that is not a
                            // Yodo1AccountPluginBase; the catch logs it and moves on to the next
                            // code.
                            clz.asSubclass(Yodo1AccountPluginBase.class);
                            adapterBase = (Yodo1AccountPluginBase)clz.newInstance();
                            // Plugins that report the same channel code replace each other, and
                            // the last one loaded stays.
                            _plugins.put(adapterBase.getChannelCode(), adapterBase);
                            accountInit = true;

                            Log.i("AccountPluginFactory", " 实例化账号库  " + className + ", 地址 = " + adapterBase);
                        }
                    }catch (Exception e){
                        Log.e("AccountPluginFactory", " 实例化账号库   Exception ");
                    }
                }
            }
        }
    }
}
