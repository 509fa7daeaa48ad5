// Stands in for the ad SDK's event reporter: it keeps each report in memory.
package com.bytedance.sdk.openadsdk.stats;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.ClickInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records each report call as a Report appended to the shared static list reports.
 */
public class EventReporter {

	public static final List<Report> reports = new ArrayList<>();

	public static void report(Context context, String event, AdMaterial material, ClickInfo info, String tag,
			boolean result, Map<String, Object> extra) {
		reports.add(new Report(context, event, material, info, tag, result, extra));
	}

	public record Report(Context context, String event, AdMaterial material, ClickInfo info, String tag,
			boolean result, Map<String, Object> extra) {
	}
}
