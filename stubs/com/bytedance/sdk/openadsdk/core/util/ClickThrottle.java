// Stands in for the ad SDK's guard against repeated clicks.
package com.bytedance.sdk.openadsdk.core.util;

import android.os.SystemClock;

public class ClickThrottle {

	/** Least time in ms between two allowed clicks. */
	public static final long INTERVAL = 500;

	private static long lastClick = -INTERVAL;

	public static boolean isClickAllowed() {
		long now = SystemClock.uptimeMillis();
		if (now - lastClick < INTERVAL) {
			return false;
		}
		lastClick = now;
		return true;
	}
}
