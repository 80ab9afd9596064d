package com.drateno.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.drateno.android.sdk.local.Yodo1ShareLocal;
import com.drateno.android.sdk.unity.local.UnityYodo1Share;
import com.drateno.plugin.u3d.Yodo1UnityActivity;
import com.drateno.sdk.kit.RR;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Sharing as a game asks for it, ending in Android's share chooser through the AndroidSystem adapter. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Yodo1UnityActivity activity;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Yodo1UnityActivity.class).setup().get();
        // Sent messages build up across tests, so they are cleared for get(0) to be this test's
        // result.
        UnityPlayer.getSentMessages().clear();
    }

    private String picture() throws Exception {
        // A solid-colour 1024 by 768 PNG in the files directory. The share reads it back by its
        // path.
        Bitmap bitmap = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 200, 120));
        File file = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private Intent sharedIntent() {
        // The share goes out as an ACTION_CHOOSER intent, and the actual send intent travels
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void unityShareToOnePlatformSharesThePosterWithTheQrCode() throws Exception {
        JSONObject json = new JSONObject().put("image", picture()).put("gameLogo", "drateno_share_logo.png")
                .put("qrLogo", "drateno_share_qr_icon.png").put("url", "https://policy.example/game")
                .put("qrText", "Scan to play").put("title", "My game").put("desc", "Play with me")
                .put("snsType", Yodo1SNSType.Yodo1SNSTypeTwitter.getValue());
        UnityYodo1Share.share("ShareObject", "OnShared", json.toString());

        // Index 2 of a sent message is its payload, after the object and method names. Its key is
        // spelled resulType as it stands.
        JSONObject result = new JSONObject(UnityPlayer.getSentMessages().get(0)[2]);
        assertEquals(4001, result.getInt("resulType"));
        assertEquals(1, result.getInt("code"));
        assertEquals(Yodo1SNSType.Yodo1SNSTypeTwitter.getValue(), result.getInt("snsType"));

        Intent send = sharedIntent();
        assertEquals("image/*", send.getType());
        // The shared text is the description, a space, then the link.
        assertEquals("Play with me https://policy.example/game", send.getStringExtra(Intent.EXTRA_TEXT));
        // The poster is handed over as a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The poster is written under the external Pictures directory. Decoding its QR code shows
        // the link was drawn into it.
        File poster = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "drateno_poster.jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(poster.getPath());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing reads luminance from the ARGB pixels, and HybridBinarizer turns that into the
        // black and white grid the reader needs.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("https://policy.example/game", new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void posterWhoseGameLogoIsNotInTheAssetsSharesTheTextAlone() throws Exception {
        JSONObject json = new JSONObject().put("image", picture()).put("gameLogo", "no_such_logo.png")
                .put("qrLogo", "drateno_share_qr_icon.png").put("url", "https://policy.example/game")
                .put("desc", "Play with me").put("snsType", Yodo1SNSType.Yodo1SNSTypeTwitter.getValue());
        UnityYodo1Share.share("ShareObject", "OnShared", json.toString());

        // A game logo that is not in the assets still counts as a successful share, with code 1.
        assertEquals(1, new JSONObject(UnityPlayer.getSentMessages().get(0)[2]).getInt("code"));
        Intent send = sharedIntent();
        // Without a poster, only text goes out, with the same text as the poster share.
        assertEquals("text/plain", send.getType());
        assertEquals("Play with me https://policy.example/game", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private ChannelShareInfo textAndLink(int platforms) {
        ChannelShareInfo info = new ChannelShareInfo();
        info.setShareUrl("https://policy.example/game");
        info.setshareplatform(platforms);
        return info;
    }

    @Test
    public void severalPlatformsOpenTheDialogAndWeChatWithoutItsAdapterGoesToTheSystemShare() {
        // Platforms are bit flags combined with OR. Two flags give a dialog with two entries.
        Yodo1ShareLocal.share(activity, textAndLink(Yodo1SNSType.Yodo1SNSTypeTencentQQ.getValue()
                | Yodo1SNSType.Yodo1SNSTypeWeixinContacts.getValue()), (code, msg, type) -> {
            results.add(code);
            results.add(type);
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(RR.id(activity, "cashier_gv_btns_share"));
        assertEquals(2, grid.getAdapter().getCount());
        // Entry 0 is WeChat contacts, even though the QQ flag is given first.
        grid.performItemClick(null, 0, 0);

        // With no WeChat adapter, the share still reports code 1 for WeChat contacts and ends in
        // the system chooser with the link.
        assertEquals(List.of(1, Yodo1SNSType.Yodo1SNSTypeWeixinContacts), results);
        assertEquals("https://policy.example/game", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closingTheShareDialogReportsCancel() {
        Yodo1ShareLocal.share(activity, textAndLink(Yodo1SNSType.Yodo1SNSTypeAll.getValue()), (code, msg, type) -> {
            results.add(code);
            results.add(type);
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit button reports code 0 with type None and closes the dialog.
        dialog.findViewById(RR.id(activity, "cashier_btn_share_exit")).performClick();

        assertEquals(List.of(0, Yodo1SNSType.Yodo1SNSTypeNone), results);
        assertFalse(dialog.isShowing());
    }
}
