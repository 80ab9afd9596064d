package com.drateno.sdk.kit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Facts about the device.
 */
public class Yodo1DeviceUtils {

    private static final String TAG = "Yodo1DeviceUtils ";
    private static final String KEY_DEVICE_UUID = "drateno_device_uuid";

    /**
     * The device id: ANDROID_ID, or, where the device gives none, a random id made once and kept
     * in the SDK's preferences.
     */
    public static String getDeviceId(Context context) {
        // A non-empty ANDROID_ID always wins. A device that later reports one switches from the
        // stored random id to it.
        String id = getAndroidID(context);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = Yodo1SharedPreferences.getString(context, KEY_DEVICE_UUID);
        if (TextUtils.isEmpty(id)) {
            // 32 hex digits: the UUID without its four hyphens.
            id = UUID.randomUUID().toString().replace("-", "");
            // Saved, so later calls return the same random id.
            Yodo1SharedPreferences.put(context, KEY_DEVICE_UUID, id);
        }
        return id;
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        // If a put fails, the fields already put are kept and the rest are missing.
        try {
            info.put("os", "android");
            info.put("os_version", getOsVersion());
            info.put("brand", getPhoneBrand());
            info.put("model", getPhoneVersion());
            info.put("device_id", getDeviceId(context));
        } catch (JSONException e) {
            YLog.e(TAG + "getDeviceInfo", e);
        }
        return info;
    }

    /** Upper-case ISO country of the SIM, else of the device locale. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service or a SIM country, the locale's country is used.
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        // Locale.US gives the same result in any default locale. "cn" becomes "CN", and a locale
        // without a country gives "".
        return country.toUpperCase(Locale.US);
    }

    /**
     * The advertising id from Google Play services' identifier service. Blocks, so it must not
     * run on the main thread; throws when Google Play services is absent or does not answer.
     */
    public static String getGoogleAdId(Context context) throws Exception {
        // Throws NameNotFoundException at once when Google Play services is not installed.
        context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        // Capacity one: only the first binder is kept, and offer drops any later one.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This runs on the main thread, so a wait on the main thread would always hit the
                // timeout.
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("advertising id service not available");
        }
        try {
            // Waits at most 10 seconds for the connection.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new TimeoutException("advertising id service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The call goes straight to the binder. The token names the service's interface,
                // and the first transaction returns the id after the exception header.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // Rethrows an exception the service reported, before the id is read.
                reply.readException();
                return reply.readString();
            } finally {
                // Recycled in finally, so a failing call still gives both parcels back.
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Unbound on every path, including timeout and failure.
            context.unbindService(connection);
        }
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A device without an ANDROID_ID gives "", which getDeviceId treats as missing.
        return id == null ? "" : id;
    }

    /** The IMEI; empty where the app may not read it (no READ_PHONE_STATE, or Android 10+). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from API 26, so getDeviceId serves older versions.
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Any failure, including a SecurityException for a missing permission, gives "".
            YLog.d(TAG + "getIMEI: " + e.getMessage());
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }
}
