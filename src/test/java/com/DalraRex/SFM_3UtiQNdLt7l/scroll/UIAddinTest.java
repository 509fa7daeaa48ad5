/*
 * Exercises the UI add-in end to end through the helpers of its base test. Each test writes a
 * binary dialog file into the shared byte buffer, publishes it as an asset, builds a form from it,
 * then drives the add-in with render frames and pointer events. Results are read back from the
 * shared calls log, the form list, the drawn-text history or the screen bitmap. Tests call frame()
 * before checking what showing, closing or posting did.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import static com.game.platform.system.TestAssets.asset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.core.base.Control;
import com.app.core.base.ControlListener;
import com.game.addin.ui.widget.overlay.PopupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIAddinTest extends UiTest {
	@Test
	public void createDialogReadsTheFileAndOpenRunsOnLoad() throws Exception {
		asset("ui/anim/9.ani", new byte[] {0, 1, 1, 0, 0});
		// The file lists animation ids 5, 7 and 9, then a kind-4 root 100 by 100 named "main" with
		// two children: a disabled label of height 4, and a panel followed by ten bytes and its
		// own child count of zero.
		anims(5, 7, 9).el(4, 0, 0, 100, 100).str("main").b(false, false).n(2);
		el(2, 1, 2, 3, 4, false, true, "hi").el(1, 0, 0, 10, 10);
		out.write(new byte[10]);
		n(0);
		// Id 7 has no asset and is excluded here; the form still loads and reports 9 but not 7 as
		// used, while 5 comes from the asset the base test registers.
		addin.setDonotLoadAnimationIDs((short) 7);
		Form form = dialog("main.u");
		assertTrue(form.usesAnimation((short) 9));
		assertFalse(form.usesAnimation((short) 7));
		assertNotNull(addin.getAnimation((short) 5));
		Control label = form.getControl(0);
		assertTrue(label instanceof Label && !label.isEnabled() && label.getHeight() == 4);
		assertTrue(form.getControl(1) instanceof Panel);
		// The load script is looked up as the form name plus "_onLoad" and is registered only
		// after the form is built; it runs with the form as caller once the frame after showDialog
		// has run.
		ctx.put("main_onLoad", (caller, e) -> calls.add(caller));
		form.showDialog();
		frame();
		assertEquals(List.of(form), calls);
		assertSame(form, addin.getActiveForm());
	}

	@Test
	public void createDialogGivesNullForBadFiles() throws Exception {
		// Each dialog call takes only the bytes written since the previous one, so the four cases
		// are independent: an empty file, a kind-2 (label) root, a kind-8 root, and a list naming
		// animation 4 with nothing after it all give null.
		assertNull(dialog("empty.u"));
		anims().el(2, 0, 0, 1, 1);
		assertNull(dialog("label.u"));
		anims().el(8, 0, 0, 1, 1);
		assertNull(dialog("unknown.u"));
		anims(4);
		assertNull(dialog("missing-animation.u"));
	}

	@Test
	public void closingAFormClosesTheFormsAboveIt() {
		// Forms are shown bottom to top as a, b, c; closing the middle one marks the one above it
		// as closing at once, and the removal and disposal of both are seen after the next frame.
		Form a = new Form(), b = new Form(), c = new Form();
		a.showDialog();
		b.showDialog();
		c.showDialog();
		frame();
		assertEquals(List.of(a, b, c), addin.getForms());
		assertSame(c, addin.getActiveForm());
		b.close();
		assertTrue(c.isClosing() && !a.isClosing());
		frame();
		assertEquals(List.of(a), addin.getForms());
		assertSame(a, addin.getActiveForm());
		assertTrue(b.isDisposed() && c.isDisposed());
	}

	@Test
	public void renderRunsTasksOnceAndRunnablesEachFrame() {
		// While no form is shown, the frame runs none of them; once one is, "tick" runs once per
		// frame although it was added twice, and the posted task runs a single time, ahead of
		// "tick".
		ctx.put("tick", (caller, e) -> calls.add("tick"));
		ctx.put("late", (caller, e) -> calls.add("late"));
		addin.postRunnable(() -> calls.add("task"));
		addin.addMainloopRunnable("tick");
		addin.addMainloopRunnable("tick");
		// "late", added with 1, misses the first frame in which the others run and appears in the
		// next one.
		addin.addMainloopRunnable("late", 1);
		frame();
		assertEquals(List.of(), calls);
		new Form().showDialog();
		frame();
		assertEquals(List.of("task", "tick"), calls);
		calls.clear();
		addin.setMainloopRunnablePause("tick", true);
		frame();
		assertEquals(List.of("late"), calls);
		calls.clear();
		addin.setMainloopRunnablePause("tick", false);
		// Removing "late" and re-adding it without the extra argument puts it after "tick" and
		// lets it run in the very next frame.
		addin.removeMainloopRunnable("late");
		addin.addMainloopRunnable("late");
		frame();
		assertEquals(List.of("tick", "late"), calls);
	}

	@Test
	public void renderDrawsFormsPopupsAndTipsUntilTheyExpire() throws Exception {
		// The form holds two labels, the second not visible, so only "shown" from the form ever
		// reaches the text history.
		form("f", 0, 0, 100, 100, false, false, 2).el(2, 0, 0, 9, 9, true, true, "shown").el(2, 0, 0, 9, 9, true, false, "hidden");
		shown("f.u");
		Label popup = new Label();
		popup.setText("popup");
		PopupManager.getInstance().show(popup);
		// After the clock moves 100 ms the tip is no longer drawn, so the history reads shown
		// (from shown()), then shown, popup, tip, then shown, popup.
		addin.addTipText(5, 5, "tip", 100, (byte) 0, (byte) 0, (short) 20, (short) 10, (short) 0, (short) 0);
		frame();
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		frame();
		assertEquals(List.of("shown", "shown", "popup", "tip", "shown", "popup"), texts());
	}

	@Test
	public void pointerEventsReachTheControlUnderIt() throws Exception {
		form("f", 0, 0, 200, 200, false, false, 1).el(9, 10, 10, 50, 50);
		Control button = shown("f.u").getControl(0);
		button.addPressListener(log("press"));
		button.addMoveListener(log("move"));
		button.addDragListener(log("drag"));
		button.addReleaseListener(log("release"));
		button.addClickHandler((source, e) -> calls.add("click"));
		// Type 0 presses, 2 moves and 1 releases; the button sits at (10, 10), so listeners see
		// local points: a press at (20, 30) logs 10,20, and a move to (25, 32) logs 15,22 with
		// deltas 5,2.
		mouse(0, 20, 30);
		mouse(2, 25, 32);
		mouse(2, 31, 31);
		// Releasing inside the button yields a click and no release entry; after the second press,
		// the move to (100, 100) logs move without drag, and releasing there logs a release at
		// 90,90 and no click.
		mouse(1, 31, 31);
		mouse(0, 20, 30);
		mouse(2, 100, 100);
		mouse(1, 100, 100);
		assertEquals(List.of("press10,20,0,0", "move15,22,5,2", "drag15,22,5,2", "move21,21,6,-1", "drag21,21,6,-1", "click",
				"press10,20,0,0", "move90,90,80,70", "release90,90,0,0"), calls);
	}

	/**
	 * Each listener appends its kind followed by the event's x, y, deltaX and deltaY joined by
	 * commas, for example "press10,20,0,0".
	 */
	private ControlListener log(String kind) {
		return (sender, e) -> calls.add(kind + e.getX() + "," + e.getY() + "," + e.getDeltaX() + "," + e.getDeltaY());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void childrenAreDrawnInsideTheirContainer() throws Exception {
		// a panel at (10, 50), 100 x 40, and a label from 20 above it to 40 below it
		form("f", 0, 0, 200, 200, false, false, 1).el(1, 10, 50, 100, 40);
		// The panel's ten bytes come before its child count of one, and the label child follows.
		out.write(new byte[] {0, 10, 0, 0, 0, 0, -1, 0, 0, 0});
		n(1).el(2, 0, -20, 50, 100).n(0);
		shown("f.u");
		// (150, 150) is outside all controls and gives the background; (20, 40) and (20, 100) fall
		// on the label but outside the panel's rows 50 to 89 and must match it, while (20, 60)
		// inside the panel must differ.
		assertEquals(bitmap.getPixel(150, 150), bitmap.getPixel(20, 40));
		assertEquals(bitmap.getPixel(150, 150), bitmap.getPixel(20, 100));
		assertNotEquals(bitmap.getPixel(150, 150), bitmap.getPixel(20, 60));
	}

	@Test
	public void pressesGoThroughOnlyWherePenetrable() throws Exception {
		// "low" fills the screen with a button at the origin whose press listener logs the local
		// x, which equals the screen x here.
		form("low", 0, 0, 200, 200, false, false, 1).el(9, 0, 0, 200, 200);
		shown("low.u").getControl(0).addPressListener((sender, e) -> calls.add(e.getX()));
		form("closed", 50, 50, 50, 50, false, false, 0);
		Form closed = shown("closed.u");
		// With "closed" on top and both its flags false, neither the press inside it at (60, 60)
		// nor the one outside it at (10, 10) reaches the button; with "open" on top and both flags
		// true, both do, giving [60, 10].
		mouse(0, 60, 60);
		mouse(0, 10, 10);
		closed.close();
		frame();
		form("open", 50, 50, 50, 50, true, true, 0);
		shown("open.u");
		mouse(0, 60, 60);
		mouse(0, 10, 10);
		assertEquals(List.of(60, 10), calls);
	}

	@Test
	public void animationsStayWhileAFormUsesThem() throws Exception {
		asset("ui/anim/6.ani", new byte[] {0, 1, 1, 0, 0});
		// Animation 6 loads and is disposed directly; loading 6 and 8 together reports false, with
		// no asset registered for 8 in this test.
		assertTrue(addin.loadAnimation((short) 6));
		addin.disposeAnimation((short) 6);
		assertNull(addin.getAnimation((short) 6));
		assertFalse(addin.loadAnimations((short) 6, (short) 8));
		form("c", 0, 0, 1, 1, false, false, 0);
		assertNotNull(dialog("c.u"));
		addin.loadMLGs(6);
		addin.disposeAnimations((short) 6);
		assertNull(addin.getAnimation((short) 6));
		anims(5).el(4, 0, 0, 1, 1).str("a").b(false, false).n(0);
		Form user = shown("a.u");
		// While form "a" still shows and uses animation 5, unloading 5 and emptying its asset
		// makes building "b" fail; after "a" is closed and a frame has disposed it, the same
		// unload lets "b" build.
		addin.unloadAnimationID((short) 5);
		asset("ui/anim/5.ani", new byte[0]);
		form("b", 0, 0, 1, 1, false, false, 0);
		assertNull(dialog("b.u"));
		user.close();
		frame();
		addin.unloadAnimationID((short) 5);
		form("b", 0, 0, 1, 1, false, false, 0);
		assertNotNull(dialog("b.u"));
	}

	@Test
	public void loadElementCallsTheScriptAndLoadDataSetsText() throws Exception {
		// loadElement passes the label as caller to the "loaded" script, and loadDataInto fills
		// its text from the file, so a direct paint draws exactly "text".
		asset("ui/t.txt", "text".getBytes("UTF-8"));
		Label label = new Label();
		ctx.put("loaded", (caller, e) -> calls.add(caller));
		addin.loadElement("ui/t.txt", label, 0, 0, false, "loaded");
		addin.loadDataInto("ui/t.txt", label);
		label.paint(canvas);
		assertEquals(List.of(label), calls);
		assertEquals(List.of("text"), texts());
	}
}
