package com.drateno.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;

/**
 * Shares through Android's own share chooser: the title as subject, the description and the link
 * as text, and the picture file when the info names one that exists. The chooser tells nothing
 * back, so the result is success once it has been opened.
 */
public class ShareAdapterAndroidSystem extends ShareAdapterBase {

    private static final String TAG = "[ShareAdapterAndroidSystem] ";

    @Override
    public String getShareCode() {
        return "AndroidSystem";
    }

    @Override
    public void shareTo(Activity activity, Yodo1SNSType shareSnsPlatform, ChannelShareInfo shareInfo, Yodo1ShareCallback callback) {
        YLog.i(TAG + "shareTo " + shareSnsPlatform);
        // The type below starts as text and changes to image only when the picture is attached.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getShareTitle());
        String desc = shareInfo.getShareDesc();
        String url = shareInfo.getShareUrl();
        // With both present the text is desc, a space, then url. With one empty, the other is used
        // alone. With no url, the text is desc, which may be null.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? desc : TextUtils.isEmpty(desc) ? url : desc + " " + url);

        String imgPath = shareInfo.getImgPath();
        // A path that doesn't exist, or an empty one, shares the text only.
        if (!TextUtils.isEmpty(imgPath) && new File(imgPath).exists()) {
            // Other apps can't read this app's files; the media store hands them a content uri.
            try {
                // Each share adds the picture to the device's media store as a new entry. A null
                // uri means nothing was inserted.
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        BitmapFactory.decodeFile(imgPath), shareInfo.getShareTitle(), desc);
                if (uri != null) {
                    // The subject and text extras stay set alongside the stream.
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } catch (Exception e) {
                YLog.e(TAG + "the picture can't be shared, sharing the text only", e);
            }
        }

        try {
            activity.startActivity(Intent.createChooser(intent, shareInfo.getShareTitle()));
            // Success is reported as soon as the chooser opens, even if the user then cancels.
            callback.onResult(Yodo1ShareCallback.SHARE_EVENT_SUCCESS, "", shareSnsPlatform);
        } catch (Exception e) {
            YLog.e(TAG + "the share chooser can't be opened", e);
            // The exception message may be null.
            callback.onResult(Yodo1ShareCallback.SHARE_EVENT_FAILED, e.getMessage(), shareSnsPlatform);
        }
    }
}
