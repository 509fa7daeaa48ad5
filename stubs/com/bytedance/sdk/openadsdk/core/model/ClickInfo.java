// Stands in for the ad SDK's click record that goes with a click report.
package com.bytedance.sdk.openadsdk.core.model;

/**
 * Holds a click's down and up points and times, tool, device and source, plus two views' location
 * and size arrays, set through Builder.
 */
public class ClickInfo {

	public int downX, downY, upX, upY, toolType, deviceId, source;
	public long downTime, upTime;
	public int[] clickViewLocation, secondaryViewLocation, clickViewSize, secondaryViewSize;

	public static class Builder {
		private final ClickInfo info = new ClickInfo();

		public Builder setDownX(int v) { info.downX = v; return this; }
		public Builder setDownY(int v) { info.downY = v; return this; }
		public Builder setUpX(int v) { info.upX = v; return this; }
		public Builder setUpY(int v) { info.upY = v; return this; }
		public Builder setDownTime(long v) { info.downTime = v; return this; }
		public Builder setUpTime(long v) { info.upTime = v; return this; }
		public Builder setClickViewLocation(int[] v) { info.clickViewLocation = v; return this; }
		public Builder setSecondaryViewLocation(int[] v) { info.secondaryViewLocation = v; return this; }
		public Builder setClickViewSize(int[] v) { info.clickViewSize = v; return this; }
		public Builder setSecondaryViewSize(int[] v) { info.secondaryViewSize = v; return this; }
		public Builder setToolType(int v) { info.toolType = v; return this; }
		public Builder setDeviceId(int v) { info.deviceId = v; return this; }
		public Builder setSource(int v) { info.source = v; return this; }

		public ClickInfo build() {
			return info;
		}
	}
}
