// Stands in for the ad SDK's holder of the application context.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class SdkContext {

	private static Context context;

	public static void init(Context context) {
		SdkContext.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
