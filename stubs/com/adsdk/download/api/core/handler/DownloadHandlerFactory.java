// Stands in for the download SDK's factory of download handlers.
package com.adsdk.download.api.core.handler;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdMaterial;

public class DownloadHandlerFactory {

	public static DownloadHandler create(Context context, AdMaterial material, String tag) {
		return new DownloadHandler(material, tag);
	}
}
