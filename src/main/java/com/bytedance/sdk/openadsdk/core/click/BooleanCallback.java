package com.bytedance.sdk.openadsdk.core.click;

/**
 * Callback interface that receives a single boolean result through onResult.
 */
public interface BooleanCallback {
	void onResult(boolean result);
}
