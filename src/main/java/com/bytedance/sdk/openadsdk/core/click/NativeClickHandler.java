/*
 * Turns a recorded click on a native ad view into the ad's click action and a "click" report.
 * handleClick first offers the event to an AdEventListener, which takes over completely when one
 * is set. Otherwise it resolves a Context, snapshots the touch data and view geometry into a
 * ClickInfo, notifies the ClickCallback and runs AdClickHelper.performClick. Depending on the
 * result, it may then stop, start a download, or go on to report the click. Collaborators and
 * views are supplied through setters before clicks arrive.
 */
package com.bytedance.sdk.openadsdk.core.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adsdk.download.api.core.handler.DownloadHandler;
import com.adsdk.download.api.core.handler.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.AdClickHelper;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.ClickEventInfo;
import com.bytedance.sdk.openadsdk.core.model.ClickInfo;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.bytedance.sdk.openadsdk.stats.EventReporter;
import com.bytedance.sdk.openadsdk.stats.EventTagUtils;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.bytedance.sdk.openadsdk.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class NativeClickHandler extends BaseTouchClickListener {

	protected boolean enabled = false;

	protected final AdMaterial material;
	protected Context context;
	protected final String tag;
	protected final int adType;

	protected AdEventListener adListener;
	protected DownloadHandler adClickListener;
	protected TTNativeAd nativeAd;
	protected TTNativeExpressAd expressAd;

	protected VideoController videoController;

	/**
	 * Views are held weakly, so a view that has been collected reads back as null and is passed on
	 * as null.
	 */
	protected WeakReference<View> clickView;
	protected WeakReference<View> secondaryView;

	protected ClickCallback clickCallback;
	protected ClickInfo clickInfo;
	protected Map<String, Object> extraInfo;

	public NativeClickHandler(Context context, AdMaterial material, String tag, int adType) {
		this.context = context;
		this.material = material;
		this.tag = tag;
		this.adType = adType;
	}

	public void setAdClickListener(DownloadHandler listener) {
		adClickListener = listener;
	}

	public void setAdListener(AdEventListener listener) {
		adListener = listener;
	}

	public void setNativeAd(TTNativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public void setExpressAd(TTNativeExpressAd expressAd) {
		this.expressAd = expressAd;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setVideoController(VideoController controller) {
		videoController = controller;
	}

	public void setClickCallback(ClickCallback callback) {
		clickCallback = callback;
	}

	public void setClickView(View view) {
		clickView = new WeakReference<>(view);
	}

	public void setSecondaryView(View view) {
		secondaryView = new WeakReference<>(view);
	}

	public void setExtraInfo(Map<String, Object> extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public void handleClick(View view, int downX, int downY, int upX, int upY) {
		// Event type 1 goes to the listener; when a listener exists, none of the steps below run.
		if (dispatchAdEvent(1)) {
			return;
		}
		// Falls back to the SDK-wide context; if neither is available, the click is dropped before
		// anything is built or reported.
		if (context == null) {
			context = SdkContext.getContext();
		}
		if (context == null) {
			return;
		}
		// The times come from the fields recorded on touch, while the coordinates arrive as
		// parameters.
		long downTime = this.downTime;
		long upTime = this.upTime;
		View clickView = this.clickView == null ? null : this.clickView.get();
		View secondaryView = this.secondaryView == null ? null : this.secondaryView.get();
		// Stored on the handler as well as passed to the report at the end.
		clickInfo = buildClickInfo(downX, downY, upX, upY, downTime, upTime, clickView, secondaryView);
		if (clickCallback != null) {
			// The callback always gets -1 as its event type from this path.
			clickCallback.onViewClick(view, -1);
		}
		boolean isValid = material.isValid();
		// Invalid material uses the ad type's tag for performClick only; the download and the
		// report below still use this.tag.
		String tag = isValid ? this.tag : AdTypeUtils.getTag(adType);
		AdClickHelper.setUserClick(true);
		boolean result = AdClickHelper.performClick(context, material, adType, nativeAd, expressAd, tag, adClickListener, isValid);
		// If performClick fails and the link type is 2, handling ends here with no download and no
		// report.
		if (!result && material != null && material.getLinkInfo() != null && material.getLinkInfo().getType() == 2) {
			return;
		}
		// A failed click with an empty target URL and a tag that EventTagUtils supports starts a
		// download through a newly created handler.
		if (!result && TextUtils.isEmpty(material.getTargetUrl())
				&& EventTagUtils.isSupported(this.tag)) {
			DownloadHandlerFactory.create(context, material, this.tag).start();
		}
		// Reported whether performClick succeeded or not; result records which outcome occurred.
		EventReporter.report(context, "click", material, clickInfo, this.tag, result, extraInfo);
	}

	/**
	 * Tool type, device id and source come from the last ACTION_DOWN, while location and size are
	 * read from the views at click time.
	 */
	protected ClickInfo buildClickInfo(
			int downX, int downY, int upX, int upY, long downTime, long upTime, View clickView, View secondaryView) {
		return new ClickInfo.Builder()
				.setDownX(downX)
				.setDownY(downY)
				.setUpX(upX)
				.setUpY(upY)
				.setDownTime(downTime)
				.setUpTime(upTime)
				.setClickViewLocation(ViewUtils.getLocation(clickView))
				.setSecondaryViewLocation(ViewUtils.getLocation(secondaryView))
				.setClickViewSize(ViewUtils.getSize(clickView))
				.setSecondaryViewSize(ViewUtils.getSize(secondaryView))
				.setToolType(toolType)
				.setDeviceId(deviceId)
				.setSource(inputSource)
				.build();
	}

	// When a listener is set, it receives the event instead of the default click handling.
	protected boolean dispatchAdEvent(int eventType) {
		// Coordinates and times here are the fields from the last touch, not the values
		// handleClick received as parameters.
		if (adListener != null) {
			// Without a secondary view, location and size stay as zero-filled arrays, so the event
			// reports 0 for the view position and size.
			int[] sLoc = new int[2];
			int[] sSize = new int[2];
			if (secondaryView != null) {
				sLoc = ViewUtils.getLocation(secondaryView.get());
				sSize = ViewUtils.getSize(secondaryView.get());
			}
			ClickEventInfo eventInfo =
					new ClickEventInfo.Builder()
							.setDownX(downX)
							.setDownY(downY)
							.setUpX(upX)
							.setUpY(upY)
							.setDownTime(downTime)
							.setUpTime(upTime)
							.setViewX(sLoc[0])
							.setViewY(sLoc[1])
							.setViewWidth(sSize[0])
							.setViewHeight(sSize[1])
							.build();
			adListener.onAdEvent(eventType, eventInfo);
			// True tells handleClick that the event was handed to the listener.
			return true;
		}
		return false;
	}

	/**
	 * Called from handleClick after ClickInfo is built and before performClick runs.
	 */
	public interface ClickCallback {
		void onViewClick(View view, int eventType);
	}
}
