// Stand-in for the Xiaomi Mimo ad SDK's AdType (com.xiaomi.ad.common.pojo), only the two types the ad adapter uses.
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_INTERSTITIAL,
	AD_REWARDED_VIDEO
}
