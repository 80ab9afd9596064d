/*
 * Builds and immediately shows a non-cancelable share dialog whose grid has one button for each
 * entry of the given SNS type list, in list order. The constructor shows the AlertDialog and then
 * replaces its window content, so the views exist when initView looks them up. The close button
 * dismisses the dialog and then notifies the optional ShareExitListener. Tapping a grid item
 * passes that item's type to callShare.
 */
package com.drateno.android.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.drateno.sdk.adapter.view.Yodo1CashierGridView;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.constants.Yodo1SNSType;

import java.util.ArrayList;
import java.util.List;

public class Yodo1ShareDialog {
	private Context mContext;

	private List<Yodo1SNSType> shareTypes;
	private ShareExitListener listener;

	/**
	 * Set to null by dismiss, so later dismiss calls do nothing.
	 */
	AlertDialog ad;

	public Yodo1ShareDialog(Context context, List<Yodo1SNSType> shareTypes) {
		this.mContext = context;
		this.shareTypes = shareTypes;

		ad = new AlertDialog.Builder(context).create();
		ad.setCancelable(false);
		// Shown before the content view is set, because an AlertDialog installs its own content
		// when first shown and would overwrite a layout set earlier.
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(RR.layout(context, "drateno_games_layout_share"));
		initView(window);
	}

	/**
	 * Can be set after construction, because the close handler reads the field only when clicked.
	 */
	public void setExitListener(ShareExitListener listener) {
		this.listener = listener;
	}

	public void dismiss() {
		if (ad != null) {
			ad.dismiss();
			ad = null;
		}
	}

	private void initView(Window window) {
		ImageButton btn_close = (ImageButton) window
				.findViewById(RR.id(mContext, "cashier_btn_share_exit"));
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before notifying, so the listener runs with the dialog already gone
				// and the field already null.
				dismiss();
				if (listener != null) {
					listener.onExit();
				}
			}
		});

		Yodo1CashierGridView gridView = (Yodo1CashierGridView) window
				.findViewById(RR.id(mContext, "cashier_gv_btns_share"));

		// A transparent selector removes the default press highlight from grid cells.
		gridView.setSelector(new ColorDrawable(0));
		final Yodo1ShareGridViewAdapter adapter;
		ArrayList<Yodo1ShareGridViewAdapter.ShareTypeBean> data = new ArrayList<Yodo1ShareGridViewAdapter.ShareTypeBean>();
		// Each type becomes one bean, in order, so a grid position equals its index in shareTypes.
		// A type that matches none of the branches is still added, with image and name left unset
		// here.
		for (int i = 0; i < shareTypes.size(); i++) {
			YLog.i("yodo1share, 初始化对话框按钮" + i + ", type = " + shareTypes.get(i));
			Yodo1ShareGridViewAdapter.ShareTypeBean bean = new Yodo1ShareGridViewAdapter.ShareTypeBean();
			bean.shareType = shareTypes.get(i);
			if (shareTypes.get(i) == Yodo1SNSType.Yodo1SNSTypeSinaWeibo) {
				bean.image = RR.drawable(mContext,
						"drateno_sdk_share_icon_sinaweibo");
				bean.name = RR.stringTo(mContext,
						"drateno_string_share_sina");
			} else if (shareTypes.get(i) == Yodo1SNSType.Yodo1SNSTypeWeixinContacts) {
				bean.image = RR.drawable(mContext,
						"drateno_sdk_share_icon_wechat");
				bean.name = RR.stringTo(mContext,
						"drateno_string_share_wechat");
			} else if (shareTypes.get(i) == Yodo1SNSType.Yodo1SNSTypeWeixinMoments) {
				bean.image = RR.drawable(mContext,
						"drateno_sdk_share_icon_wechatmoments");
				bean.name = RR.stringTo(mContext,
						"drateno_string_share_moments");
			} else if (shareTypes.get(i) == Yodo1SNSType.Yodo1SNSTypeTencentQQ) {
				bean.image = RR.drawable(mContext,
						"drateno_sdk_share_icon_qq");
				bean.name = RR.stringTo(mContext,
						"drateno_string_share_qq");
			} else if (shareTypes.get(i) == Yodo1SNSType.Yodo1SNSTypeFacebook) {
				bean.image = RR.drawable(mContext,
						"drateno_sdk_share_icon_facebook");
				bean.name = RR.stringTo(mContext,
						"drateno_string_share_facebook");
			} else if (shareTypes.get(i) == Yodo1SNSType.Yodo1SNSTypeInstagram) {
				bean.image = RR.drawable(mContext,
						"drateno_sdk_share_icon_instagram");
				bean.name = RR.stringTo(mContext,
						"drateno_string_share_instagram");
			} else if (shareTypes.get(i) == Yodo1SNSType.Yodo1SNSTypeTwitter) {
				bean.image = RR.drawable(mContext,
						"drateno_sdk_share_icon_twitter");
				bean.name = RR.stringTo(mContext,
						"drateno_string_share_twitter");
			}
			data.add(bean);

		}
		adapter = new Yodo1ShareGridViewAdapter(mContext, data);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				callShare(adapter.getShareType(index));
			}
		});
	}

	public interface ShareExitListener {
		void onExit();
	}

	public void callShare(Yodo1SNSType snsType) {

	}

}
