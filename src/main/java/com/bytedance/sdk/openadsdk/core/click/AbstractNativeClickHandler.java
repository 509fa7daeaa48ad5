/*
 * Adds a hook that runs before the inherited native-ad click flow: handleClick passes the same
 * view and coordinates to the subclass's preClick, then runs the NativeClickHandler handling.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdMaterial;

public abstract class AbstractNativeClickHandler extends NativeClickHandler {

	public AbstractNativeClickHandler(Context context, AdMaterial material, String tag, int adType) {
		super(context, material, tag, adType);
	}

	@Override
	public void handleClick(View view, int downX, int downY, int upX, int upY) {
		preClick(view, downX, downY, upX, upY);
		super.handleClick(view, downX, downY, upX, upY);
	}

	protected abstract void preClick(View view, int downX, int downY, int upX, int upY);
}
