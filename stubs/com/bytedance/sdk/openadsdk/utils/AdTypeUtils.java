// Stands in for the ad SDK's tag of an ad type.
package com.bytedance.sdk.openadsdk.utils;

public class AdTypeUtils {

	public static String getTag(int adType) {
		return "ad_type_" + adType;
	}
}
