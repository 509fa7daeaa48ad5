// Stands in for the ad SDK's listener that takes over an ad's click events.
package com.bytedance.sdk.openadsdk.core.listener;

import com.bytedance.sdk.openadsdk.core.model.ClickEventInfo;

public interface AdEventListener {
	void onAdEvent(int eventType, ClickEventInfo info);
}
