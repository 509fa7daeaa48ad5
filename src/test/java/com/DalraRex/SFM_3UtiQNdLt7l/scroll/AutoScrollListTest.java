/*
 * Exercises the auto-scroll list through the UiTest helpers. Each test builds a form holding one
 * list, fills it with clones of its item template, then drives mouse events and frames and checks
 * item positions, selection callbacks and item changes.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.toolkit.event.SelectedHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollListTest extends UiTest {
	// A 300x100 list in an open form, with a 90x40 item template at (10,10) and count clones.
	private AutoScrollList list(int count, boolean columnMajor, boolean vertical, boolean autoFill, boolean enabled) throws Exception {
		form("f", 0, 0, 300, 100, false, false, 1).el(5, 0, 0, 300, 100).b(columnMajor, vertical, !vertical, autoFill).n(1);
		el(6, 10, 10, 90, 40, enabled, true, "").n(0);
		AutoScrollList list = (AutoScrollList) shown("list.u").getControl(0);
		for (int i = 0; i < count; i++)
			list.add((ScrollItem) list.getSrcListItem().clone());
		return list;
	}

	/**
	 * Flattens each item into a left and top pair in child order, so one list comparison checks a
	 * whole layout.
	 */
	private static List<Integer> places(AutoScrollList list) {
		List<Integer> places = new ArrayList<>();
		for (int i = 0; i < list.getControls().size(); i++) {
			places.add(list.getControl(i).getLeft());
			places.add(list.getControl(i).getTop());
		}
		return places;
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	private void drag(int fromY, int toY) {
		mouse(0, 50, fromY);
		mouse(2, 50, toY);
		mouse(1, 50, toY);
	}

	@Test
	public void itemsAreLaidOutAsGridColumnOrRow() throws Exception {
		// Row-major: three 90-wide items fit at x 10, 110 and 210, so the fourth wraps to y 60, a
		// row pitch of 50.
		assertEquals(List.of(10, 10, 110, 10, 210, 10, 10, 60), places(list(4, false, true, false, true)));
		// Six is three items per row times the two rows whose tops, 10 and 60, fit in the 100-high
		// list.
		assertEquals(6, list(0, false, true, true, true).getControls().size());
		// Column-major stacks the items down x 10 at y 10, 60 and 110.
		assertEquals(List.of(10, 10, 10, 60, 10, 110), places(list(3, true, true, false, true)));
		assertEquals(List.of(10, 10, 110, 10, 210, 10), places(list(3, false, false, false, true)));
		// Built with n(0) and no template element, the list holds no items.
		form("f", 0, 0, 300, 100, false, false, 1).el(5, 0, 0, 300, 100).b(false, true, false, true).n(0);
		assertEquals(0, shown("list.u").getControl(0).getControls().size());
	}

	@Test
	public void aDragFlingsTheListBackToTheEdge() throws Exception {
		AutoScrollList list = list(13, false, true, false, true);
		// A 2 pixel drag leaves the first item at 10 after three frames.
		drag(30, 28);
		frames(3);
		assertEquals(10, list.getControl(0).getTop());
		drag(30, 10);
		frame();
		// A 20 pixel drag moves the items up 20 on the next frame.
		assertEquals(-10, list.getControl(0).getTop());
		frames(100);
		assertTrue(list.scrollStop());
		// Thirteen items make five rows, the last 200 below the first, so at -150 it sits at 50
		// with its bottom at 90, inside the 100-high view.
		assertEquals(-150, list.getControl(0).getTop());
		drag(30, 10);
		frame();
		// At that end a further upward drag moves nothing.
		assertEquals(-150, list.getControl(0).getTop());
	}

	@Test
	public void aFixedMoveGoesOnePitchButNotPastAnEnd() throws Exception {
		AutoScrollList list = list(13, false, true, false, true);
		list.setItemMarginValue(10, 5);
		ctx.put("moved", (caller, e) -> calls.add(((DirectionQueue) e).poll()));
		list.setFixedMouseMove(5, "moved");
		drag(30, 40);
		frames(20);
		// Dragging down at the top leaves the list at 10 and reports no move.
		assertEquals(10, list.getControl(0).getTop());
		drag(30, 20);
		frames(20);
		// One fixed move shifts by a whole step, from 10 to -35, which is 45 under these margins.
		assertEquals(-35, list.getControl(0).getTop());
		assertEquals(List.of((byte) 1), calls);
		list.setFixedMouseMove(5.3f, "moved");
		drag(30, 20);
		frames(20);
		// The fractional setting also moves one step of 45, from -35 to -80.
		assertEquals(-80, list.getControl(0).getTop());
		assertEquals(List.of((byte) 1, (byte) 1), calls);
	}

	@Test
	public void aTapSelectsUnlessDisabledIsRefused() throws Exception {
		AutoScrollList list = list(6, false, true, false, false);
		list.addSelectedHandler((SelectedHandler) (source, e) -> calls.add(list.getSelectedIndex()));
		ctx.put("selected", (caller, e) -> calls.add(caller));
		list.addSelectedIndexChanged("selected");
		// (120,70) lies in the second column, 110 to 200, of the second row, 60 to 100, so it is
		// index 3 + 1 = 4.
		mouse(0, 120, 70);
		mouse(1, 120, 70);
		// The SelectedHandler runs before the named callback, which gets the list as its caller.
		assertEquals(List.of(4, list), calls);
		list.removeSelectedIndexChanged("selected");
		list.setCanClickUnenabledItem(false);
		mouse(0, 20, 20);
		mouse(1, 20, 20);
		assertEquals(-1, list.getSelectedIndex());
		// Once clicks on disabled items are refused, the tap on item 0 leaves no selection and
		// adds no call.
		assertEquals(2, calls.size());
	}

	@Test
	public void setSelectedIndexScrollsItIntoView() throws Exception {
		AutoScrollList grid = list(13, false, true, false, true);
		grid.setSelectedIndex(12);
		// Item 12 starts in the fifth row at 210 and is scrolled until its top is 60, so its
		// bottom lies at 100, the lower edge.
		assertEquals(60, grid.getControl(12).getTop());
		AutoScrollList flush = list(4, false, true, false, true);
		flush.setSelectedIndex(3);
		// Item 3 already has its top at 60, so it does not move.
		assertEquals(60, flush.getControl(3).getTop());
		AutoScrollList column = list(10, true, true, false, true);
		column.setSelectedIndex(9);
		// Column-major item 9 starts at 10 + 9 * 50 = 460 and is likewise brought up to 60.
		assertEquals(60, column.getControl(9).getTop());
	}

	@Test
	public void itemsChangeAndTheListClonesAndDisposes() throws Exception {
		AutoScrollList list = list(3, false, true, false, true);
		ScrollItem first = (ScrollItem) list.getControl(0);
		ScrollItem extra = (ScrollItem) list.getSrcListItem().clone();
		list.insert(0, extra);
		// Inserting at 0 pushes the former first item one slot right.
		assertEquals(110, first.getLeft());
		list.remove(extra);
		assertFalse(list.contains(extra));
		assertEquals(10, first.getLeft());
		list.setItemMarginValue(20, 5);
		AutoScrollList copy = (AutoScrollList) list.clone();
		assertEquals(places(list), places(copy));
		list.removeAt(0);
		assertEquals(130, list.getControl(1).getLeft());
		list.clear();
		assertEquals(0, list.getControls().size());
		list.dispose();
		// Disposing the list also drops its item template.
		assertNull(list.getSrcListItem());
	}
}
