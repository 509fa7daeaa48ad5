// Stands in for the ad SDK's ad material: its valid flag, link info and target URL.
package com.bytedance.sdk.openadsdk.core.model;

public class AdMaterial {

	private final boolean valid;
	private final LinkInfo linkInfo;
	private final String targetUrl;

	public AdMaterial(boolean valid, int linkType, String targetUrl) {
		this.valid = valid;
		this.linkInfo = new LinkInfo(linkType);
		this.targetUrl = targetUrl;
	}

	public boolean isValid() {
		return valid;
	}

	public LinkInfo getLinkInfo() {
		return linkInfo;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public static class LinkInfo {
		private final int type;

		LinkInfo(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}
}
