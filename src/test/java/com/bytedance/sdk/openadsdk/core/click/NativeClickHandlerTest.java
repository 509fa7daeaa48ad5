/*
 * Drives a native click handler through real touch dispatch on a Robolectric activity. The handler
 * is the view's touch and click listener: the touch events give it down and up points and times,
 * and the click then either goes to an ad listener or opens the material's target and reports a
 * "click" event, and a failed open may start a download instead. Results are read from the static
 * EventReporter.reports and DownloadHandler.started lists and from the activity's started intents,
 * so setUp clears both lists.
 */
package com.bytedance.sdk.openadsdk.core.click;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.download.api.core.handler.DownloadHandler;
import com.bytedance.sdk.openadsdk.core.AdClickHelper;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.ClickEventInfo;
import com.bytedance.sdk.openadsdk.core.model.ClickInfo;
import com.bytedance.sdk.openadsdk.core.util.ClickThrottle;
import com.bytedance.sdk.openadsdk.stats.EventReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeClickHandlerTest {

	private static final String URL = "https://example.com/ad";
	// The clock restarts with each test while the throttle remembers; each test starts past it.
	private static long clock;

	private Activity activity;
	private View view;
	private View secondary;

	@Before
	public void setUp() {
		SystemClock.setCurrentTimeMillis(clock += 60_000);
		EventReporter.reports.clear();
		DownloadHandler.started.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		view = new View(activity);
		secondary = new View(activity);
		// The main view is 120 by 80 at the origin, and the secondary view is 60 by 40 at (10,
		// 200), outside it.
		root.addView(view, new FrameLayout.LayoutParams(120, 80));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(60, 40);
		params.leftMargin = 10;
		params.topMargin = 200;
		root.addView(secondary, params);
		activity.setContentView(root);
		// Idling lets layout finish, so the sizes and screen locations read later are set.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MotionEvent event(int action, float x, float y) {
		MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
		p.toolType = MotionEvent.TOOL_TYPE_FINGER;
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = x;
		c.y = y;
		long t = SystemClock.uptimeMillis();
		// A single finger pointer with device id 7 and touchscreen source, stamped with the
		// current uptime; the click info asserted later carries these values.
		return MotionEvent.obtain(t, t, action, 1, new MotionEvent.PointerProperties[] {p},
				new MotionEvent.PointerCoords[] {c}, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	private NativeClickHandler attach(NativeClickHandler handler) {
		// The same handler takes both the touch and the click callbacks, so the touch points it
		// saw are at hand when the click arrives.
		handler.setSecondaryView(secondary);
		view.setOnTouchListener(handler);
		view.setOnClickListener(handler);
		return handler;
	}

	private void click() {
		// Down at (30, 40) and up at (32, 43); idle then runs anything posted, including the
		// view's click.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 30, 40));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 32, 43));
		idle();
	}

	private NativeClickHandler handler(AdMaterial material) {
		// The tag is "feed" and the ad type 5; the type reappears in the "ad_type_5" tag when the
		// material is invalid.
		return attach(new NativeClickHandler(activity, material, "feed", 5));
	}

	private EventReporter.Report onlyReport() {
		assertEquals(1, EventReporter.reports.size());
		return EventReporter.reports.get(0);
	}

	@Test
	public void click_isTakenUnlessThrottled() {
		handler(new AdMaterial(true, 0, URL));
		click();
		click();
		// The second click within the throttle interval is dropped; moving the clock by
		// ClickThrottle.INTERVAL admits the third.
		assertEquals(1, EventReporter.reports.size());
		SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + ClickThrottle.INTERVAL);
		click();
		assertEquals(2, EventReporter.reports.size());
	}

	@Test
	public void click_opensTheTargetAndReportsItsTouches() {
		NativeClickHandler handler = handler(new AdMaterial(true, 0, URL));
		List<View> clicked = new ArrayList<>();
		// The callback records the clicked view only for type -1; any other type would add null
		// and fail the list check.
		handler.setClickCallback((v, type) -> clicked.add(type == -1 ? v : null));
		Map<String, Object> extra = Map.of("k", 1);
		handler.setExtraInfo(extra);
		click();
		assertEquals(List.of(view), clicked);
		assertTrue(AdClickHelper.userClick);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(URL, intent.getDataString());
		EventReporter.Report r = onlyReport();
		assertEquals("click", r.event());
		assertEquals("feed", r.tag());
		assertTrue(r.result());
		assertSame(activity, r.context());
		assertSame(extra, r.extra());
		ClickInfo info = r.info();
		assertArrayEquals(new int[] {30, 40, 32, 43, MotionEvent.TOOL_TYPE_FINGER, 7, InputDevice.SOURCE_TOUCHSCREEN},
				new int[] {info.downX, info.downY, info.upX, info.upY, info.toolType, info.deviceId, info.source});
		assertTrue(info.downTime > 0 && info.upTime >= info.downTime);
		// The main view's size comes back as zeros, while the secondary view's is its laid-out 60
		// by 40.
		assertArrayEquals(new int[2], info.clickViewSize);
		assertArrayEquals(new int[] {60, 40}, info.secondaryViewSize);
	}

	@Test
	public void adEventListener_takesTheClickAlone() {
		List<ClickEventInfo> events = new ArrayList<>();
		// An ad listener given type 1 receives the touch points plus the secondary view's screen
		// location and size; no report is made and no activity starts.
		handler(new AdMaterial(true, 0, URL)).setAdListener((type, info) -> events.add(type == 1 ? info : null));
		click();
		ClickEventInfo info = events.get(0);
		int[] loc = new int[2];
		secondary.getLocationOnScreen(loc);
		assertArrayEquals(new int[] {30, 40, 32, 43, loc[0], loc[1], 60, 40}, new int[] {info.downX, info.downY,
				info.upX, info.upY, info.viewX, info.viewY, info.viewWidth, info.viewHeight});
		assertTrue(EventReporter.reports.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void preClick_runsBeforeTheBaseHandling() {
		List<Integer> seen = new ArrayList<>();
		attach(new AbstractNativeClickHandler(activity, new AdMaterial(true, 0, URL), "feed", 5) {
			@Override
			protected void preClick(View v, int downX, int downY, int upX, int upY) {
				// preClick sees no report yet and the down x 30, so it runs before the base
				// handling, which then reports once.
				seen.add(EventReporter.reports.size());
				seen.add(downX);
			}
		});
		click();
		assertEquals(List.of(0, 30), seen);
		onlyReport();
	}

	@Test
	public void invalidMaterial_clicksUnderTheAdTypesTag() {
		handler(new AdMaterial(false, 0, URL));
		click();
		// An invalid material opens an activity tagged "ad_type_5" but still reports under "feed".
		assertEquals("ad_type_5", shadowOf(activity).getNextStartedActivity().getStringExtra("tag"));
		assertEquals("feed", onlyReport().tag());
	}

	@Test
	public void failedClickOnLinkType2_stopsThere() {
		// Link type 2 with no URL stops after the failed click, with neither a report nor a
		// download.
		handler(new AdMaterial(true, 2, null));
		click();
		assertTrue(EventReporter.reports.isEmpty());
		assertTrue(DownloadHandler.started.isEmpty());
	}

	@Test
	public void failedClickWithoutUrl_fallsBackToADownload() {
		AdMaterial material = new AdMaterial(true, 0, "");
		// The handler gets a null context, yet the report carries the activity's application.
		SdkContext.init(activity);
		attach(new NativeClickHandler(null, material, "feed", 5));
		click();
		// The empty URL does not open, so the material and the tag go to a download, and the
		// report records failure.
		DownloadHandler download = DownloadHandler.started.get(0);
		assertSame(material, download.material);
		assertEquals("feed", download.tag);
		EventReporter.Report r = onlyReport();
		assertFalse(r.result());
		assertSame(activity.getApplication(), r.context());
	}
}
