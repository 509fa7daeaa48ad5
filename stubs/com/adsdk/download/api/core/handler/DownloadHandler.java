// Stands in for the download SDK's handler of an ad's app download: it records that it started.
package com.adsdk.download.api.core.handler;

import com.bytedance.sdk.openadsdk.core.model.AdMaterial;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandler {

	public static final List<DownloadHandler> started = new ArrayList<>();

	public final AdMaterial material;
	public final String tag;

	public DownloadHandler(AdMaterial material, String tag) {
		this.material = material;
		this.tag = tag;
	}

	public void start() {
		started.add(this);
	}
}
