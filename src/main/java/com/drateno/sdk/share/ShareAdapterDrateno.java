/*
 * Routes a share request to social platforms chosen by a bit mask. showShare decodes the
 * shareplatform mask on info with snsContents. With one matching platform it shares straight away,
 * with several it builds a Yodo1ShareDialog whose callShare takes the chosen one, and with none it
 * reports a failure. Before handing off to shareTo, either path may mark the share as going to
 * Weixin Moments and, when a composite image is requested, replace the image path on info with a
 * generated poster. Leaving the dialog reports a cancel event.
 */
package com.drateno.sdk.share;

import android.app.Activity;

import com.drateno.android.sdk.local.Yodo1ShareLocal;
import com.drateno.android.sdk.view.Yodo1ShareDialog;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.util.ArrayList;

/**
 * 分享业务处理
 */
public class ShareAdapterDrateno extends ShareAdapterBase {

    @Override
    public String getShareCode() {
        return "Drateno";
    }

    @Override
    public void showShare(final Activity activity, final ChannelShareInfo info, final Yodo1ShareCallback callback) {

        ArrayList<Yodo1SNSType> types = snsContents(info.getshareplatform());
        // A null or empty list falls to the else branch, which logs the mask and reports
        // SHARE_EVENT_FAILED with a null platform.
        if (types != null && types.size() > 0) {
            if (types.size() == 1) {
                final Yodo1SNSType type = types.get(0);
                YLog.i("ShareAdapterDrateno, 跳到指定分享 - " + types.get(0));
                if (type == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
                    // The moments flag is only ever set to true here; nothing in this class clears
                    // it on info.
                    info.setIsShareMoments(true);
                }
                if (info.isNeedCompositeImg()) {
                    // The poster path overwrites the image path on info, so the original path is
                    // no longer held on info after this share.
                    String imagePath = resetShareImagePath(activity, info, type);
                    YLog.i("ShareAdapterDrateno, 分享图片的路径： " + " - " + imagePath);
                    info.setImgPath(imagePath);
                }
                shareTo(activity, type, info, callback);
            } else {
                YLog.i("ShareAdapterDrateno, 打开分享对话框" + types.size() + "22222");
                // Each choice in the dialog runs callShare with the selected type, which closes
                // the dialog and then takes the same steps as the single-platform branch.
                Yodo1ShareDialog dialog = new Yodo1ShareDialog(activity, types) {
                    @Override
                    public void callShare(Yodo1SNSType type) {
                        dismiss();
                        // As on the direct path, the poster is built only when a composite
                        // image is requested.
                        String imagePath = info.isNeedCompositeImg() ? resetShareImagePath(activity, info, type) : null;
                        YLog.i("ShareAdapterDrateno, 分享图片的路径： " + " - " + imagePath);
                        if (type == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
                            info.setIsShareMoments(true);
                        }

                        if (info.isNeedCompositeImg()) {
                            info.setImgPath(imagePath);
                        }
                        shareTo(activity, type, info, callback);
                    }
                };
                dialog.setExitListener(new Yodo1ShareDialog.ShareExitListener() {
                    @Override
                    public void onExit() {
                        if (callback != null) {
                            // Cancel is reported with Yodo1SNSTypeNone because no platform was
                            // chosen.
                            callback.onResult(Yodo1ShareCallback.SHARE_EVENT_CANCEL, "cancel", Yodo1SNSType.Yodo1SNSTypeNone);
                        }
                    }
                });
            }
        } else {
            YLog.e("ShareAdapterDrateno , 不支持此类型分享， 请正确设置info内shareplatform的值。 " + "info.getshareplatform() = " + info.getshareplatform());
            if (callback != null) {
                callback.onResult(Yodo1ShareCallback.SHARE_EVENT_FAILED, "没有可以用于分享的客户端平台", null);
            }
        }
    }

    /**
     * 分享图片海报
     *
     * @param activity 分享所需要的上下文
     * @param info     分家所需要的基础信息
     * @param type     分享的渠道
     */
    private String resetShareImagePath(Activity activity, ChannelShareInfo info, Yodo1SNSType type) {
        // Builds the poster from the current image on info, the QR logo, icon name, share URL and
        // QR text for the given platform, and returns the path Yodo1ShareLocal hands back.
        return Yodo1ShareLocal.getYodo1Poster(activity,
                info.getImgPath(),
                info.getQrShareLogo(),
                info.getIconName(),
                info.getShareUrl(),
                info.getQrText(),
                type);
    }


    /**
     * Tests each platform's value against the mask and adds the platform when all of that value's
     * bits are present, checking in a fixed order from Weixin Moments to Twitter. A mask equal to
     * the Weixin Contacts value adds Weixin Contacts, and showShare skips the dialog whenever the
     * list ends up with exactly one entry.
     */
    private ArrayList<Yodo1SNSType> snsContents(int shareplatform) {

        ArrayList<Yodo1SNSType> snsTypes = new ArrayList<>();

        if ((Yodo1SNSType.Yodo1SNSTypeWeixinMoments.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeWeixinMoments.getValue()) {
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeWeixinMoments);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeWeixinContacts.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeWeixinContacts.getValue()) {
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeWeixinContacts);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue()) {
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeTencentQQ);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeSinaWeibo.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeSinaWeibo.getValue()) {
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeSinaWeibo);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeFacebook.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeFacebook.getValue()) {
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeFacebook);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeInstagram.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeInstagram.getValue()) {
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeInstagram);
        }

        if ((Yodo1SNSType.Yodo1SNSTypeTwitter.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeTwitter.getValue()) {
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeTwitter);
        }

        // When every bit of the all value is present, all seven types are appended in their own
        // order, after whatever the single-platform checks already added.
        if ((Yodo1SNSType.Yodo1SNSTypeAll.getValue() & shareplatform) == Yodo1SNSType.Yodo1SNSTypeAll.getValue()){
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeWeixinContacts);
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeWeixinMoments);
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeTencentQQ);
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeSinaWeibo);
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeFacebook);
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeInstagram);
            snsTypes.add(Yodo1SNSType.Yodo1SNSTypeTwitter);
        }
        return snsTypes;
    }


}
