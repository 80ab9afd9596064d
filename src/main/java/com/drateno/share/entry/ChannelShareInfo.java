package com.drateno.share.entry;

/**
 * What to share: the picture file, the poster's logo and QR centre icon (asset names), the link and
 * text of the QR code, title and description, and the platforms as a bit mask of Yodo1SNSType values.
 */
public class ChannelShareInfo {
	/**
	 * Together with shareDesc, this forms the text of the system share.
	 */
	private String shareUrl;
	/**
	 * The system share attaches the picture only when this names an existing file.
	 */
	private String imgPath;
	private String iconName;
	private String qrShareLogo;
	private String qrText;
	private String shareTitle;
	private String shareDesc;
	/**
	 * This is a bit mask: several Yodo1SNSType values are combined with OR.
	 */
	private int shareplatform;
	private boolean needCompositeImg;
	private boolean isSharePic;
	private boolean isShareMoments;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getQrShareLogo() {
		return qrShareLogo;
	}

	public void setQrShareLogo(String qrShareLogo) {
		this.qrShareLogo = qrShareLogo;
	}

	public String getQrText() {
		return qrText;
	}

	public void setQrText(String qrText) {
		this.qrText = qrText;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	/**
	 * The system share uses this as both the subject and the chooser's title.
	 */
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * In the system share this also becomes the media store description of the picture.
	 */
	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public int getshareplatform() {
		return shareplatform;
	}

	public void setshareplatform(int shareplatform) {
		this.shareplatform = shareplatform;
	}

	public boolean isNeedCompositeImg() {
		return needCompositeImg;
	}

	public void setNeedCompositeImg(boolean needCompositeImg) {
		this.needCompositeImg = needCompositeImg;
	}

	public void setIsSharePic(boolean isSharePic) {
		this.isSharePic = isSharePic;
	}

	public void setIsShareMoments(boolean isShareMoments) {
		this.isShareMoments = isShareMoments;
	}
}
