/*
 * Fans Android lifecycle callbacks out to every share adapter the adapter factory holds, chooses
 * an adapter for a share request, and renders a poster image to a JPEG file. onCreateApplication
 * must run first, because it initializes the factory whose adapter map every other lifecycle
 * method iterates. Null adapters in that map are skipped. share resolves the adapter from the
 * app's channel code on the UI thread. getYodo1Poster composes a bitmap through YBitmapUtils and
 * saves it under app-specific external storage, returning its path.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.drateno.android.sdk.utils.YBitmapUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.Yodo1ShareAdapterFactory;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 功能: 分享辅助类
 */
public class Yodo1ShareHelper {

    private static Yodo1ShareHelper instance;

    private Yodo1ShareHelper() {
    }

    /**
     * Lazily created and stateless; all state lives in the adapter factory.
     */
    public static Yodo1ShareHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1ShareHelper();
        }
        return instance;
    }

    /**
     * Factory initialization comes before forwarding, so adapters created by initShareAdapters
     * receive this application callback too.
     */
    public void onCreateApplication(Application context) {
        // 初始化分享适配器
        Yodo1ShareAdapterFactory.getInstance().initShareAdapters(context);

        // Same loop shape in every lifecycle method: iterate the factory's current map and skip
        // null values.
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onCreateApplication(context);
            }
        }
    }

    public void onCreate(Activity context) {
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onCreate(context);
            }
        }
    }

    public void onResume(Activity context) {
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onResume(context);
            }
        }
    }

    public void onPause(Activity context) {
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onPause(context);
            }
        }
    }

    public void onDestroy(Activity context) {
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestroy(context);
            }
        }
    }

    /**
     * Every adapter receives every result; matching on requestCode is left to each adapter.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onActivityResult(context, requestCode, resultCode, data);
            }
        }
    }

    public void onNewIntent(Activity context, Intent intent) {
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter()
                .entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onNewIntent(context, intent);
            }
        }
    }

    /**
     * 分享
     */
    public void share(final Activity activity, final ChannelShareInfo info, final Yodo1ShareCallback callback) {
        YLog.i("Yodo1ShareHelper, share call ...");
        // runOnUiThread runs the block at once on the UI thread, or posts it otherwise, so share
        // may return before showShare runs; outcomes arrive only through the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The channel code is read from the activity on each call, so the chosen adapter
                // follows the current channel setting.
                String channelCode = Yodo1SdkUtils.getChannelCode(activity);
                ShareAdapterBase shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter(channelCode);
                // Falls back to the "Drateno" adapter when the channel has no adapter or reports no
                // share UI; that fallback is dereferenced without a null check.
                if (shareAdapter == null || !shareAdapter.hasShowShare()) {
                    shareAdapter = Yodo1ShareAdapterFactory.getInstance().getShareAdapter("Drateno");
                    YLog.i("yodo1share, 调用Yodo1自身的分享方法 ... shareAdapterBase = " + shareAdapter);
                    shareAdapter.showShare(activity, info, callback);
                } else {
                    YLog.i("yodo1share, 调用" + channelCode + "渠道的分享方法 ... shareAdapterBase = " + shareAdapter);
                    shareAdapter.showShare(activity, info, callback);
                }
            }
        });
    }

    /**
     * Composes the poster from a picture path, asset names for logo and icon, a URL, text and the
     * SNS type, and returns the saved file's absolute path.
     */
    public String getYodo1Poster(Activity activity, String picturePath, String logoAssetName, String iconAssetName,
            String url, String txt, Yodo1SNSType type) {
        YLog.i("Yodo1ShareHelper, getYodo1Poster call ...");
        Bitmap poster = YBitmapUtils.add2Bitmap(activity,picturePath,logoAssetName,iconAssetName,url,txt,type);
        // A fixed file name, so each call overwrites the previous poster in the app's external
        // pictures directory.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "drateno_poster.jpg");
        activity.getExternalCacheDir();
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // Quality 100 is the highest JPEG quality setting and gives the largest file.
            poster.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // try-with-resources closes the stream after this return value is computed and before
            // it is handed back.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
