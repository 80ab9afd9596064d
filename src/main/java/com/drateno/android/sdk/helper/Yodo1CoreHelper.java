/*
 * Routes Application and Activity lifecycle callbacks from the game to the SDK modules:
 * Yodo1Builder, HTTP, online config, and the account, pay and share helpers. Application setup
 * runs only in the main process, which is recognised when the process name equals the package
 * name. initSDK stores the app key and region in Yodo1Builder and starts online config, OPS and
 * Yodo1ImpubicProtect with them, and later calls such as the agreement query read the key back
 * from the builder. Foreground state follows onStart and onStop. queryUserAgreementHasUpdate
 * compares the consent versions on the server with those saved in shared preferences to decide
 * whether the terms must be shown again.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.drateno.analytics.helper.Yodo1AnalyticsHelper;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1QueryUserAgreementCallback;
import com.drateno.android.sdk.callback.Yodo1UserContentCallback;
import com.drateno.android.sdk.open.Yodo1ImpubicProtect;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.android.sdk.view.account.Yodo1AccountActivity;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.adapter.ILifecycle;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.sdk.kit.cache.Yodo1Cache;
import com.drateno.sensor.Yodo1Sensor;

public class Yodo1CoreHelper implements ILifecycle {
    /**
     * Created on the first getInstance call and then reused, so every lifecycle call reaches the
     * same object and its flags.
     */
    private static Yodo1CoreHelper instance;
    /**
     * onDestroy tries to unregister myReceiver only while this flag is true, and it resets the
     * flag first.
     */
    private boolean hasRegistered = false;
    /**
     * Set to true in onStart and to false in onStop. isForeground reports it.
     */
    private boolean isForeground = false;

    private Yodo1CoreHelper() {
    }

    public boolean isForeground() {
        return isForeground;
    }

    public static Yodo1CoreHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1CoreHelper();
        }
        return instance;
    }

    @Override
    public void attachBaseContextApplication(Application app, Context base) {
        // Properties are loaded before the pay helper receives the application and base context.
        Yodo1PropertiesUtils.getInstance().initProperties(app);
        Yodo1PayHelper.getInstance().attachBaseContextApplication(app, base);
    }

    public void onLowMemoryApplication(Application application) {
        // Only the pay helper receives this callback and the next two Application-level callbacks.
        Yodo1PayHelper.getInstance().onLowMemoryApplication(application);
    }

    public void onTrimMemoryApplication(Application application, int level) {
        Yodo1PayHelper.getInstance().onTrimMemoryApplication(application, level);
    }

    public void onConfigurationChanged(Application application, Configuration config) {
        Yodo1PayHelper.getInstance().onConfigurationChanged(application, config);
    }

    @Override
    public void onCreateApplication(final Application application) {
        // The name of the process with this pid lets the setup below run only in the main process.
        String processName = SysUtils.getProcessName(application, android.os.Process.myPid());
        YLog.d("Yodo1CoreHelper, onCreateApplication start, the time is " + System.currentTimeMillis());

        // For example, a process named "com.game:push" does not equal the package "com.game", so
        // all setup, including Yodo1Sensor.init, is skipped there.
        if (application.getPackageName().equals(processName)) {
            long beginTime = System.currentTimeMillis();
            // The application is handed to the builder before create, and only then are the
            // account, pay and share helpers set up.
            Yodo1Builder.getInstance().setApplication(application);

            // The properties are loaded here as well as in attachBaseContextApplication.
            Yodo1PropertiesUtils.getInstance().initProperties(application);
            Yodo1Builder.getInstance().create(application);
            Yodo1AccountHelper.getInstance().onCreateApplication(application);
            Yodo1PayHelper.getInstance().onCreateApplication(application);
            Yodo1ShareHelper.getInstance().onCreateApplication(application);

            // The measured time covers only the builder and helper setup. The Yodo1Sensor.init
            // call after it is not counted.
            long time = System.currentTimeMillis() - beginTime;
            Yodo1Sensor.init(application);
            YLog.d("Yodo1CoreHelper, onCreateApplication end, the time is " + time);
        }
    }

    /**
     * Fetches the online consent settings using the app key that initSDK stored in Yodo1Builder.
     * The callback's first argument is true when the terms and privacy policy must be shown to the
     * user.
     */
    public void queryUserAgreementHasUpdate(final Activity activity,final Yodo1QueryUserAgreementCallback callback) {
        String appkey = Yodo1Builder.getInstance().getGameAppkey();
        Yodo1UIHelper.getInstance().getOnlineUserConsent(appkey, activity, new Yodo1UserContentCallback() {
            @Override
            public void onResult(boolean open_switch, int age, int limitAge, String term, String term_version, String privacy, String privacy_version) {
                // These are the versions saved by an earlier query; they are empty if nothing has
                // been saved yet.
                String local_terms_version = Yodo1SharedPreferences.getString(activity, Yodo1UIHelper.TERMSAGREEMENT);
                String local_privacy_version = Yodo1SharedPreferences.getString(activity, Yodo1UIHelper.PLOICYAGREEMENT);

                YLog.d("Yodo1Core queryOnlineUserConsent open_switch: "+open_switch);
                YLog.d("Yodo1Core queryOnlineUserConsent age: "+age);
                YLog.d("Yodo1Core queryOnlineUserConsent limitAge: "+limitAge);
                YLog.d("Yodo1Core queryOnlineUserConsent license_info_term: "+term);
                YLog.d("Yodo1Core queryOnlineUserConsent license_info_privacy: "+privacy);
                YLog.d("Yodo1Core queryOnlineUserConsent license_term_version: "+term_version);
                YLog.d("Yodo1Core queryOnlineUserConsent license_privacy_version: "+privacy_version);

                if (open_switch){
                    // If either saved version is missing, this is treated as a first visit. The
                    // callback gets true, and then the server's versions and links are saved.
                    if (TextUtils.isEmpty(local_terms_version) || TextUtils.isEmpty(local_privacy_version)){
                        //First pass agreement
                        if(callback != null) {
                            callback.onResult(true,limitAge,term,privacy);
                            Yodo1SharedPreferences.put(activity, Yodo1UIHelper.TERMSAGREEMENT, term_version);
                            Yodo1SharedPreferences.put(activity, Yodo1UIHelper.TERMSAGREEMENT_LINK, term);
                            Yodo1SharedPreferences.put(activity, Yodo1UIHelper.PLOICYAGREEMENT, privacy_version);
                            Yodo1SharedPreferences.put(activity, Yodo1UIHelper.PLOICYAGREEMENT_LINK, privacy);
                        }
                    }else {
                        // Both versions must match. For example, saved "2"/"3" against server
                        // "2"/"3" reports false; server "3"/"3" reports true and saves the new
                        // values.
                        if (local_terms_version.equals(term_version) && local_privacy_version.equals(privacy_version)){
                            //Agree to the agreement
                            if(callback != null) {
                                callback.onResult(false,limitAge,term,privacy);
                            }
                        }else{
                            //The agreement has been updated
                            if(callback != null) {
                                callback.onResult(true,limitAge,term,privacy);
                                Yodo1SharedPreferences.put(activity, Yodo1UIHelper.TERMSAGREEMENT, term_version);
                                Yodo1SharedPreferences.put(activity, Yodo1UIHelper.TERMSAGREEMENT_LINK, term);
                                Yodo1SharedPreferences.put(activity, Yodo1UIHelper.PLOICYAGREEMENT, privacy_version);
                                Yodo1SharedPreferences.put(activity, Yodo1UIHelper.PLOICYAGREEMENT_LINK, privacy);
                            }
                        }
                    }
                }else{
                    //Agreement switch off
                    if(callback != null) {
                        // With the switch off the callback always gets false, and the saved
                        // versions are left untouched.
                        callback.onResult(false,limitAge,term,privacy);
                    }
                }
            }
        });
    }

    /**
     * The app key and region are stored first because the OPS setup below also reads the publish
     * channel code from the same builder.
     */
    public void initSDK(Activity activity, String appKey, String regionCode) {
        YLog.d("Yodo1CoreHelper, initSDK call ...");
        Yodo1Builder.getInstance().setGameAppkey(appKey);
        Yodo1Builder.getInstance().setRegionCode(regionCode);
        Yodo1OnlineConfig.getInstance().init(activity, appKey);
        Yodo1OPSBuilder.getInstance().create(activity, appKey, regionCode, Yodo1Builder.getInstance().getPublishChannelCode());
        Yodo1ImpubicProtect.init(appKey);
    }

    public void setPrivacy(Yodo1Privacy privacy) {
        Yodo1AnalyticsHelper.getInstance().setPrivacy(privacy);
    }

    /**
     * Starts the account activity in name-verification mode only when online config turns the
     * feature on. The context argument is not used; the builder's current activity launches the
     * intent and supplies the orientation.
     */
    private void nameverified(Context context) {
        boolean isNameVerified = YOnlineConfigUtils.isTrunOnNameVerified();
        YLog.d("NameVerified  实名制开启： " + isNameVerified);
        if (isNameVerified) {
            Intent intent = new Intent(Yodo1Builder.getInstance().getActivity(), Yodo1AccountActivity.class);
            intent.putExtra("orientation", Yodo1Builder.getInstance().getActivity().getResources().getConfiguration().orientation);
            intent.putExtra("drateno_account_nameverified", true);
            intent.putExtra("drateno_account_nameverified_init", true);
            Yodo1Builder.getInstance().getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        YLog.d("Yodo1CoreHelper,  " + activity.getClass().getName() + "'s onCreate start, the time is " + System.currentTimeMillis());
        // HTTP is initialised before the builder and helpers. The helpers are then notified in a
        // fixed order: account, pay, share.
        Yodo1HttpManage.getInstance().initHttp(activity);
        Yodo1Builder.getInstance().onCreateActivity(activity);
        Yodo1AccountHelper.getInstance().onCreate(activity);
        Yodo1PayHelper.getInstance().onCreate(activity);
        Yodo1ShareHelper.getInstance().onCreate(activity);
        YLog.d("Yodo1CoreHelper,  " + activity.getClass().getName() + "'s onCreate end, the time is " + System.currentTimeMillis());
    }

    @Override
    public void onStart(Activity activity) {
        isForeground = true;
    }

    @Override
    public void onResume(Activity activity) {
        YLog.d("Yodo1CoreHelper,  " + activity.getClass().getName() + "'s onResume call ...");
        // The builder is told about the resumed activity before the helpers are.
        Yodo1Builder.getInstance().onResumeActivity(activity);
        Yodo1AccountHelper.getInstance().onResume(activity);
        Yodo1PayHelper.getInstance().onResume(activity);
        Yodo1ShareHelper.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        YLog.d("Yodo1CoreHelper,  " + activity.getClass().getName() + "'s onPause call ...");
        // Unlike onResume, onPause does not notify the builder, only the three helpers.
        Yodo1AccountHelper.getInstance().onPause(activity);
        Yodo1PayHelper.getInstance().onPause(activity);
        Yodo1ShareHelper.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
        isForeground = false;
        // Leaving the foreground also pauses the game through the protect helper.
        Yodo1ImpubicProtectHelper.getInstance().pauseGame();
    }

    @Override
    public void onDestroy(Activity activity) {
        YLog.d("Yodo1CoreHelper, " + activity.getClass().getName() + "'s onDestroy call ...");
        // This runs for whichever activity is destroyed. It tears down the shared HTTP and
        // online-config state and clears Yodo1Cache, not just the state tied to that activity.
        Yodo1HttpManage.getInstance().onDestroy();
        Yodo1OnlineConfig.getInstance().onDestroy();
        Yodo1Builder.getInstance().onDestroyActivity(activity);
        Yodo1AccountHelper.getInstance().onDestroy(activity);
        Yodo1PayHelper.getInstance().onDestroy(activity);
        Yodo1ShareHelper.getInstance().onDestroy(activity);
        Yodo1Cache.getmInstanche().clear();
        // The flag is cleared before unregistering. Any exception is swallowed, for example when
        // the receiver was never registered with this activity, so onDestroy still completes.
        if (hasRegistered) {
            hasRegistered = false;
            try {
                activity.unregisterReceiver(myReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YLog.d("Yodo1CoreHelper, " + activity.getClass().getName() + "'s onActivityResult call ...");
        // Here the pay helper is notified first, ahead of account and share, unlike the order used
        // in onCreate and onResume.
        Yodo1PayHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        Yodo1AccountHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        Yodo1ShareHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        YLog.d("Yodo1CoreHelper, " + activity.getClass().getName() + "'s onNewIntent call ...");
        Yodo1AccountHelper.getInstance().onNewIntent(activity, intent);
        Yodo1PayHelper.getInstance().onNewIntent(activity, intent);
        Yodo1ShareHelper.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only logs; no module receives permission results.
        YLog.d("Yodo1CoreHelper, " + activity.getClass().getName() + "'s onRequestPermissionsResult call ...");
    }

    public void onBackPressed(Activity activity) {
        // Only the pay helper is told about a back press.
        Yodo1PayHelper.getInstance().onBackPressed(activity);
    }

    /**
     * Any broadcast delivered to this receiver triggers the name-verification check. onDestroy
     * unregisters it while hasRegistered is true.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            nameverified(context);
        }
    };

}
