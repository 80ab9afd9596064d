/*
 * Composes a share image on a white canvas: the user's picture on top, with a scaled template logo
 * below it, optionally a QR code for a URL, and red text beside the QR code. Every margin is
 * scaled by getSize against the 1024×1024 baseline, so the layout keeps its proportions at any
 * picture size. The method returns null when the picture file is missing or cannot be decoded,
 * when the logo asset cannot be loaded, or when the QR centre icon cannot be loaded. That last
 * case includes an empty iconAssetPath, so an icon is required even when no QR code will be drawn.
 * When there is no QR code, or the channel or share type excludes one, only the picture and a
 * centred logo are drawn.
 */
package com.drateno.android.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.constants.Yodo1SNSType;

import java.io.File;
import java.io.InputStream;

public class YBitmapUtils {

	/**
	 * Reference dimensions: margins given to getSize and the text size from getTextSize are
	 * defined as if the image were 1024 pixels on its shorter scaled side.
	 */
	public final static int WIDTH_BASIC = 1024;
	public final static int HEIGHT_BASIC = 1024;

	/**
	 * 合成二维码图片
	 * 
	 * @param context
	 * @param picturePath
	 *            主图片地址
	 * @param logoAssetPath
	 *            模版图标图片地址。位于Assets
	 * @param iconAssetPath
	 *            二维码中心logo。位于Assets
	 * @param url
	 *            二维码的URL
	 */
	public static Bitmap add2Bitmap(Activity context, String picturePath, String logoAssetPath,
			String iconAssetPath, String url, String txt, Yodo1SNSType type) {

		// 读取主图，读取主图尺寸

		Bitmap b_logo = null;
		Bitmap b_icon = null;

		// 读取主图
		File pictureFile = new File(picturePath);
		if (!pictureFile.exists()) {
			YLog.e("生成图片失败，指定的图片地址不存在 : " + picturePath
					+ ", 如果图片地址正确，请检查应用是否拥有读取SD卡权限");
			return null;
		}
		Bitmap b_picture = BitmapFactory.decodeFile(picturePath);
		if (b_picture == null) {
			YLog.e("生成图片失败，指定的图片无法解码 : " + picturePath);
			return null;
		}

		// 读取主图尺寸
		int p_width = b_picture.getWidth();
		int p_height = b_picture.getHeight();

		YLog.d("createBitmap, 主图 p_width = " + p_width + ", p_height = "
				+ p_height);

		// 读取Logo
		b_logo = getImageFromAssetsFile(context, logoAssetPath);
		if (b_logo == null) {
			YLog.e("生成图片失败，指定的模版图标地址不存在 : " + logoAssetPath
					+ ", 如果图片地址正确，请检查应用assets中是否包含这张图");
			return null;
		}

		// 读取二维码的logo
		if (!TextUtils.isEmpty(iconAssetPath)) {
			b_icon = getImageFromAssetsFile(context, iconAssetPath);
		}

		// 检查二维码的logo
		if (b_icon == null) {
			YLog.e("生成图片失败，指定的logo地址不存在 : " + iconAssetPath
					+ ", 如果图片地址正确，请检查应用assets中是否包含这张图");
			return null;
		}

		YLog.d("createBitmap, b_icon width = " + b_icon.getWidth()
				+ ", height = " + b_icon.getHeight());

		// 缩放Logo
		float b_ratio = 2.7f;
		Matrix matrix = new Matrix();

		// Logo的宽度 大于 主图的50%，背景图走 宽屏和方图
		if (b_logo.getWidth() * 2 > b_picture.getWidth()) {

			// 宽图
			if (p_width > p_height) {
				b_ratio = 1.5f;
			}
		}

		// 计算Logo的缩放比例
		float logoRatio = (b_picture.getWidth() / b_ratio) / b_logo.getWidth();

		YLog.d("createBitmap, 缩放logo logoRatio = " + logoRatio);

		// 生成缩放比例
		matrix.postScale(logoRatio, logoRatio);

		// 缩放
		Bitmap resizeBmp = Bitmap.createBitmap(b_logo, 0, 0, b_logo.getWidth(),
				b_logo.getHeight(), matrix, true);
		YLog.d("createBitmap, 缩放logo resizeBmp_width = "
				+ resizeBmp.getWidth()
				+ ", resizeBmp_height = " + resizeBmp.getHeight());

		// 二维码边长取缩放后Logo的高度
		int qr_width = resizeBmp.getHeight();

		// 生成二维码
		Bitmap b_qr = null;
		if (!TextUtils.isEmpty(url)) {
			b_qr = YQRCodeUtils.createQRImage(url, qr_width, qr_width, b_icon,
					null);
		}

		// Adds a scaled 50-pixel margin to the width; with the picture drawn at a scaled 25 inset,
		// about half sits on each side. For a 2048×1536 picture the ratio is min(2, 1.5) = 1.5, so
		// the margin is 75.
		int width_background = b_picture.getWidth()
				+ getSize(context, p_width, p_height, 50);

		int height_background = b_picture.getHeight() // 主图高度
				+ getSize(context, p_width, p_height, 50) // 主图Y和logo间隔
				+ qr_width // logo高度
				+ getSize(context, p_width, p_height, 20);// 底部

		YLog.d("createBitmap, backgroundWidth = " + width_background
				+ ", height = " + height_background);

		// 创建背景
		Bitmap b_background = Bitmap.createBitmap(width_background,
				height_background, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(b_background);
		canvas.drawColor(Color.WHITE);

		// The logo row starts a scaled 50 below the picture height, and the picture itself is
		// drawn a scaled 25 down, which leaves about a 25 gap between them.
		int logo_y_point = b_picture.getHeight()
				+ getSize(context, p_width, p_height, 50);

		Paint paint = new Paint();

		// 贴主图
		canvas.drawBitmap(b_picture, getSize(context, p_width, p_height, 25),
				getSize(context, p_width, p_height, 25), paint);

		YLog.d("createBitmap, 画主图 x= " + getSize(context, p_width, p_height, 25)
				+ ", y = " + getSize(context, p_width, p_height, 25));

		// The logo-only branch is also taken when the channel code is "TXWX" or the share type is
		// Facebook, even if a QR code was made.
		YLog.d("channelCode=" + Yodo1Builder.getInstance().getChannelCode());

		// 当图片不处于扫码游戏有礼和Hub，才正常生成Logo和二维码
		// 当扫码游戏有礼（url=null）或Hub（url=""），只合成主图，不合成Logo和二维码
		if (b_qr != null
				&& !Yodo1Builder.getInstance().getChannelCode()
						.equals("TXWX")
				&& type != Yodo1SNSType.Yodo1SNSTypeFacebook) {
			// 贴logo
			canvas.drawBitmap(resizeBmp,
					getSize(context, p_width, p_height, 25), logo_y_point, paint);

			// The logo sits at the left inset and the QR code starts at half the background width,
			// or at two thirds when the logo is wider than half the picture.
			int qr_x_point = width_background / 2;
			// Logo的宽度 大于 主图的50%，背景图走 宽屏和方图，二维码特殊处理
			if (b_logo.getWidth() * 2 > b_picture.getWidth()) {

				qr_x_point = width_background * 2 / 3;
			}

			int qr_y_point = logo_y_point;

			// 贴二维码
			canvas.drawBitmap(b_qr, qr_x_point, qr_y_point, paint);
			YLog.d("createBitmap, 画二维码 qr_x_point= " + qr_x_point + ", qr_y_point = "
					+ qr_y_point );
			// 画文字
			if (!TextUtils.isEmpty(txt)) {
				// The text starts a scaled 5 to the right of the QR code, and its wrap width runs
				// from there to the right inset.
				int txt_x_point = width_background / 2 + qr_width
						+ getSize(context, p_width, p_height, 5);

				// Logo的宽度 大于 主图的50%，背景图走 宽屏和方图，文字特殊处理
				if (b_logo.getWidth() * 2 > b_picture.getWidth()) {

					txt_x_point = width_background * 2 / 3 + qr_width
							+ getSize(context, p_width, p_height, 5);
				}

				TextPaint textPaint = new TextPaint();
				textPaint.setColor(Color.RED);
				textPaint.setFakeBoldText(true);
				// With the 2048×1536 example, a background of about 2123 wide gives a text size of
				// round(30 × min(2123/1024, height/1024)).
				textPaint.setTextSize(getTextSize(width_background,
						height_background));
				StaticLayout layout = new StaticLayout(txt, textPaint,
						width_background
								- getSize(context, p_width, p_height, 25)
								- txt_x_point, Layout.Alignment.ALIGN_NORMAL, 1, 0,
						true);
				// Moves the origin so the text block is vertically centred on the logo row, since
				// StaticLayout draws from the canvas origin.
				canvas.translate(
						txt_x_point,
						logo_y_point + resizeBmp.getHeight() / 2
								- layout.getHeight() / 2);
				layout.draw(canvas);
			}

		} else {

			// logoX坐标 = (背景宽度 - logo宽度) / 2
			// 贴logo
			canvas.drawBitmap(resizeBmp,
					(width_background - resizeBmp.getWidth()) / 2, logo_y_point, paint);
		}

		canvas.save();
		canvas.restore();

		return b_background;
	}

	/**
	 * Scales a baseline pixel size by the smaller of width/1024 and height/1024, then rounds. For
	 * example, a 512×1024 picture gives a ratio of 0.5, so getSize(50) returns 25.
	 */
	private static int getSize(Activity context, int p_width, int p_height,
			int size) {
		float ratioWidth = p_width / ((float) WIDTH_BASIC);
		float ratioHeight = p_height / ((float) HEIGHT_BASIC);

		double ratio = Math.min(ratioWidth, ratioHeight);

		return (int) Math.round(size * ratio);
	}

	/*
	 * 根据图片大小调整文字尺寸
	 */
	public static long getTextSize(int width, int height) {
		float ratioWidth = width / ((float) WIDTH_BASIC);
		float ratioHeight = height / ((float) HEIGHT_BASIC);

		double ratio = Math.min(ratioWidth, ratioHeight);

		return Math.round(30 * ratio);
	}

	/**
	 * Returns null on any failure, such as a missing asset or an undecodable stream, after
	 * printing the stack trace.
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return image;

	}
}
