// Stands in for the ad SDK's click performer: it opens the material's target URL.
package com.bytedance.sdk.openadsdk.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.adsdk.download.api.core.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;

public class AdClickHelper {

	public static boolean userClick;

	public static void setUserClick(boolean userClick) {
		AdClickHelper.userClick = userClick;
	}

	/** Starts ACTION_VIEW on the target URL, the tag as extra "tag"; false when there is none to start. */
	public static boolean performClick(Context context, AdMaterial material, int adType, TTNativeAd nativeAd,
			TTNativeExpressAd expressAd, String tag, DownloadHandler handler, boolean isValid) {
		String url = material.getTargetUrl();
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("tag", tag);
		try {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
