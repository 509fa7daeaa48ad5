// Stands in for the ad SDK's view measuring: a view's place on screen and its size, {0, 0} for null.
package com.bytedance.sdk.openadsdk.utils;

import android.view.View;

public class ViewUtils {

	public static int[] getLocation(View view) {
		int[] location = new int[2];
		if (view != null) {
			view.getLocationOnScreen(location);
		}
		return location;
	}

	public static int[] getSize(View view) {
		return view == null ? new int[2] : new int[] {view.getWidth(), view.getHeight()};
	}
}
