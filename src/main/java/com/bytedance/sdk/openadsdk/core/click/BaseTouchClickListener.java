/*
 * Records touch coordinates, times and input details from ACTION_DOWN and ACTION_UP, then passes
 * the recorded coordinates to the subclass's handleClick when ClickThrottle allows the click.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.util.ClickThrottle;

public abstract class BaseTouchClickListener implements View.OnClickListener, View.OnTouchListener {

	protected int downX;
	protected int downY;
	protected int upX;
	protected int upY;
	protected long downTime;
	protected long upTime;
	protected int toolType;
	protected int deviceId;
	protected int inputSource;

	@Override
	public void onClick(View view) {
		// A refused click is dropped entirely, so handleClick never runs for it.
		if (!ClickThrottle.isClickAllowed()) {
			return;
		}
		handleClick(view, downX, downY, upX, upY);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				downTime = System.currentTimeMillis();
				// The tool type is read only for the first pointer, index 0.
				toolType = event.getToolType(0);
				deviceId = event.getDeviceId();
				inputSource = event.getSource();
				break;
			case MotionEvent.ACTION_UP:
				upX = (int) event.getRawX();
				upY = (int) event.getRawY();
				upTime = System.currentTimeMillis();
				break;
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the view can still raise onClick, which
		// then reads the values stored here.
		return false;
	}

	protected abstract void handleClick(View view, int downX, int downY, int upX, int upY);
}
