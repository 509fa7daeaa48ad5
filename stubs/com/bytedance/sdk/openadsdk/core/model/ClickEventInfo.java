// Stands in for the ad SDK's click event handed to an AdEventListener.
package com.bytedance.sdk.openadsdk.core.model;

/**
 * Holds a click's down and up points and times and the view's place and size, set through Builder.
 */
public class ClickEventInfo {

	public int downX, downY, upX, upY, viewX, viewY, viewWidth, viewHeight;
	public long downTime, upTime;

	public static class Builder {
		private final ClickEventInfo info = new ClickEventInfo();

		public Builder setDownX(int v) { info.downX = v; return this; }
		public Builder setDownY(int v) { info.downY = v; return this; }
		public Builder setUpX(int v) { info.upX = v; return this; }
		public Builder setUpY(int v) { info.upY = v; return this; }
		public Builder setDownTime(long v) { info.downTime = v; return this; }
		public Builder setUpTime(long v) { info.upTime = v; return this; }
		public Builder setViewX(int v) { info.viewX = v; return this; }
		public Builder setViewY(int v) { info.viewY = v; return this; }
		public Builder setViewWidth(int v) { info.viewWidth = v; return this; }
		public Builder setViewHeight(int v) { info.viewHeight = v; return this; }

		public ClickEventInfo build() {
			return info;
		}
	}
}
