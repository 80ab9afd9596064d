package com.drateno.android.sdk.local;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1ShareHelper;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

/**
 * Static share facade; both methods only log and forward to the Yodo1ShareHelper singleton.
 */
public class Yodo1ShareLocal {
	private static Yodo1ShareHelper helper = Yodo1ShareHelper.getInstance();

	/**
	 * Share some text and/or some picture to other SNS channels.ChannelShareInfo
	 * describe the text to be shared, the picture file path, the location of
	 * the logo icon of your game in the picture, the size of the logo icon,
	 * and the url link from the picture.
	 * @param activity
	 * @param channelShareInfo Entity object to describe share text, picture, logo, etc.
	 * @param shareListener Callback for share result
	 */
	public static void share(final Activity activity, ChannelShareInfo channelShareInfo, final Yodo1ShareCallback shareListener) {
		YLog.i("call Yodo1ShareLocal share ...");
		
		// The callback is passed through unchanged; this class reports no result of its own.
		helper.share(activity, channelShareInfo, shareListener);
	}

	/**
	 * Get the file path of a poster image built from the picture, logo and icon.
	 * @param activity
	 * @param picturePath    picture file path.
	 * @param logoAssetName  asset name of the logo.
	 * @param iconAssetName  asset name of the icon.
	 * @param url            URL link for the poster.
	 * @param txt            text for the poster.
	 * @param type           the SNS type of the poster
	 * @return the full path of image file
	 */
	public static String getYodo1Poster(Activity activity, String picturePath, String logoAssetName,
										String iconAssetName, String url, String txt, Yodo1SNSType type) {
		YLog.i("call Yodo1ShareLocal getYodo1Poster ...");

		// Returns whatever path the helper produces; this method does no checks on the arguments
		// or on the result.
		return helper.getYodo1Poster(activity, picturePath, logoAssetName, iconAssetName, url, txt, type);
	}
}
