/*
 * Routes a share request for a social network to whichever concrete share adapter the factory has
 * registered, and gives adapters empty defaults for the app and activity lifecycle hooks. Concrete
 * adapters extend this class, report their registry key through getShareCode, and override
 * shareTo, showShare and the hooks they need. The base shareTo looks adapters up by fixed keys in
 * the factory singleton, so it finds only adapters that initShareAdapters has already loaded. Each
 * route falls back to the adapter under "AndroidSystem", and when no adapter matches, the callback
 * gets SHARE_EVENT_FAILED directly.
 */
package com.drateno.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

public class ShareAdapterBase implements ShareLifecycle {

    /**
     * Key under which the factory registers the adapter. The base returns null, and the factory
     * skips adapters whose code is null or empty, so each subclass that should be registered must
     * override this with a code such as the ones shareTo looks up.
     */
    public String getShareCode() {
        return null;
    }

    /**
     * Lifecycle hooks are empty so a subclass overrides only those its SDK needs.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }
    @Override
    public void onStop(Activity activity) {

    }
    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * Defaults to true; a subclass can override it to report whether its network's API is present.
     */
    public boolean isShaareAPIInstalled(){
        return true;
    }

    /**
     * Each branch stops at the first adapter found, because getShareAdapter returns null for an
     * unregistered key. For WeChat the order is TXWX, then WECHAT, then AndroidSystem; if only
     * AndroidSystem is registered, the first two lookups return null and the system adapter gets
     * the request. The callback is called directly on every failure path, so it must be non-null.
     */
    public void shareTo(final Activity activity, Yodo1SNSType shareSnsPlatform, ChannelShareInfo shareInfo, Yodo1ShareCallback callback){
        YLog.i("yodo1share, ShareAdapterBase call shareTo "+shareSnsPlatform);
        if (shareSnsPlatform == Yodo1SNSType.Yodo1SNSTypeWeixinContacts || shareSnsPlatform == Yodo1SNSType.Yodo1SNSTypeWeixinMoments){
            // 1. 使用 TXWX 分享
            ShareAdapterBase shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("TXWX");
            if (shareadapter != null){
                shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
                return ;
            }
            YLog.i("微信渠道的分享插件没有引入 "+shareSnsPlatform + ", 尝试微信SDK ...");

            // 2. 使用微信SDK分享
            shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("WECHAT");
            if (shareadapter != null){
                shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
                return ;
            }
            YLog.i("微信SDK的分享插件没有引入 "+shareSnsPlatform + ", 尝试系统分享 ...");

            // 3. 使用系统分享
            shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
            if (shareadapter != null) {
                shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
                return ;
            }

            YLog.i("系统分享插件没有引入 "+shareSnsPlatform);
            callback.onResult(Yodo1ShareCallback.SHARE_EVENT_FAILED, "分享插件没有引入", shareSnsPlatform);



        }else if (shareSnsPlatform == Yodo1SNSType.Yodo1SNSTypeTencentQQ){
            // QQ tries only TXWX before the system fallback; there is no WECHAT step here.
            ShareAdapterBase shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("TXWX");
            if (shareadapter != null){
                YLog.i("yodo1share, ShareAdapterBase call TXWX");
                shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
            }else {
                YLog.i("分享插件没有引入 "+shareSnsPlatform);

                // 找不到分享模块，来调用系统分享, 最后兜底使用
                shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
                if (shareadapter != null){
                    shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
                }else {
                    YLog.i("系统分享插件没有引入 "+shareSnsPlatform);
                    callback.onResult(Yodo1ShareCallback.SHARE_EVENT_FAILED, "分享插件没有引入", shareSnsPlatform);
                }
            }
        }else if (shareSnsPlatform == Yodo1SNSType.Yodo1SNSTypeSinaWeibo){
            // Weibo uses the adapter registered as SINA, then the system one.
            ShareAdapterBase shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("SINA");
            if(shareadapter !=null){
                YLog.i("yodo1share, ShareAdapterBase call Sina");
                shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
            }else{
                YLog.i("分享插件没有引入 , 尝试系统分享"+shareSnsPlatform);
                // 找不到分享模块，来调用系统分享, 最后兜底使用
                shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
                if (shareadapter != null){
                    shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
                }else {
                    YLog.i("系统分享插件没有引入 "+shareSnsPlatform);
                    callback.onResult(Yodo1ShareCallback.SHARE_EVENT_FAILED, "分享插件没有引入", shareSnsPlatform);
                }
            }
        }else if (shareSnsPlatform == Yodo1SNSType.Yodo1SNSTypeFacebook || shareSnsPlatform == Yodo1SNSType.Yodo1SNSTypeTwitter || shareSnsPlatform == Yodo1SNSType.Yodo1SNSTypeInstagram ){
            // 直接调用系统分享
            ShareAdapterBase  shareadapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("AndroidSystem");
            if (shareadapter != null){
                shareadapter.shareTo(activity, shareSnsPlatform, shareInfo, callback);
            }else {
                YLog.i("系统分享插件没有引入 "+shareSnsPlatform);
                callback.onResult(Yodo1ShareCallback.SHARE_EVENT_FAILED, "分享插件没有引入", shareSnsPlatform);
            }
        }else{
            // Reached only for Yodo1SNSTypeNone and Yodo1SNSTypeAll, the two types not routed
            // above; no adapter is tried.
            callback.onResult(Yodo1ShareCallback.SHARE_EVENT_FAILED, "不支持该渠道分享", shareSnsPlatform);
        }
    }

    /**
     * 显示分享面板，默认不做任何事
     */
    public void showShare(Activity activity, ChannelShareInfo shareInfo, Yodo1ShareCallback callback){}

    /**
     * 分享面板的显示情况，默认没有
     */
    public boolean hasShowShare(){
        // Returns false by default; a subclass that implements showShare can override it.
        return false;
    }
}
