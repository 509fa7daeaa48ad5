// Stands in for the ad SDK's check of event tags: a tag must name something to be reported under.
package com.bytedance.sdk.openadsdk.stats;

import android.text.TextUtils;

public class EventTagUtils {

	public static boolean isSupported(String tag) {
		return !TextUtils.isEmpty(tag);
	}
}
