/*
 * Scrolls a set of ScrollItem children inside a container, laying them out as a single column, a
 * single row or a grid, and animating their movement. readChildren takes a template item whose
 * position sets both the start margin and the item gap, and may fill the list with bound clones of
 * it. Move and drag events from the list and every bound descendant set scrollVelocity directly,
 * or call fixedMove for one-item steps. Each paint then runs updateScrolling, which shifts all
 * children, eases them back after an overshoot, decays the velocity and reports finished fixed
 * moves. Press, move and click listeners share pressed, moveStarted and scrollVelocity, so a click
 * selects an item only after a press with no scroll in between.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.app.core.base.Control;
import com.app.core.base.ControlEvent;
import com.app.core.base.ControlEventArgs;
import com.app.core.base.ControlListener;
import com.game.base.view.EventHandler;
import com.game.platform.system.Canvas;
import com.app.core.widget.HandlerBase;
import com.game.core.geom.shape.Rect;

import java.io.DataInputStream;
import java.util.Iterator;
import java.util.List;

public class AutoScrollList extends BaseContainer {

	/**
	 * In vertical mode, true stacks one item per row at x = itemGapX and false builds a
	 * width-filling grid; in horizontal mode, true builds a height-filling grid and false makes
	 * one row. Auto-fill only runs when this is false.
	 */
	private boolean columnMajor = false;

	private boolean vertical;

	private boolean horizontal;

	/**
	 * With columnMajor false and a template present, readChildren fills the visible area with
	 * clones.
	 */
	private boolean autoFill = true;
	
	/**
	 * startLeft and startTop come from the template's position and mark where the first item
	 * rests; updateScrolling measures overshoot against them.
	 */
	private int startLeft = 0;
	
	private int startTop = 0;
	
	/**
	 * readChildren sets the gaps equal to the start margins; setItemMarginValue can change them
	 * later.
	 */
	private int itemGapX = 0;
	
	private int itemGapY = 0;

	/**
	 * Set by pressListener and cleared once a move passes the sensitivity threshold; a click
	 * selects only while this is true.
	 */
	private boolean pressed = false;

	/**
	 * Subtracted from the velocity's magnitude on each free-moving frame.
	 */
	private float deceleration = 0.5f;
	
	private boolean moveStarted;
	
	/**
	 * Pixels moved per paint frame, with the sign giving direction; zero means stopped, and clicks
	 * are ignored unless it is zero.
	 */
	private float scrollVelocity;

	/**
	 * Template read from layout data: its clones fill the list, and fixedMove compares edge items
	 * against its position.
	 */
	private ScrollItem srcListItem;

	/**
	 * True on frames that ease back from an overshoot, which keeps the velocity from decaying on
	 * those frames.
	 */
	private boolean snapping;

	/**
	 * Set by fixedMove and blocks any further fixedMove until updateScrolling clears it.
	 */
	private boolean callbackPending = false;
	
	private ListHeader header;
	
	/**
	 * Created on the first fixedMove; it gets one byte per accepted step and is handed to
	 * onScrollFinished.
	 */
	private DirectionQueue directionQueue;
	
	/**
	 * Minimum absolute delta a single move event needs to count as scrolling; the setter stores
	 * the absolute value.
	 */
	private int sensitivity = 3;

	private ScrollCallback scrollCallback;
	
	private String fixedMoveName;
	
	/**
	 * A nonzero value switches moveListener from free scrolling to fixedMove steps.
	 */
	private float fixedMoveSpeed;
	
	private boolean allowClickDisabled = true;

	public AutoScrollList() {
		// Defaults to vertical scrolling; readProperties may override this when layout data is
		// read.
		initialize();
	}
	
	public void setSensitivity(int sensitivity) {
		this.sensitivity = Math.abs(sensitivity);
	}
	
	public void setFixedMouseMove(float fixedMoveSpeed, String callback) {
		this.fixedMoveSpeed = fixedMoveSpeed;
		fixedMoveName = callback;
	}
	
	public void setCanClickUnenabledItem(boolean allow) {
		allowClickDisabled = allow;
	}
	
	/**
	 * Starts only when the list is stopped, the velocity is nonzero and no callback is pending, so
	 * calls made during a step are dropped. It needs a template and at least one child, because it
	 * reads the first or last child and srcListItem.
	 */
	public void fixedMove(float velocity, String callback) {
		if (scrollVelocity == 0 && velocity != 0 && !callbackPending) {
			snapping = false;
			callbackPending = true;
			scrollVelocity = velocity;
			if (callback != null) {
				scrollCallback = findCallback(callback);
			} else {
				scrollCallback = null;
			}
			if (directionQueue == null) {
				directionQueue = new DirectionQueue();
			}
			boolean canMove = true;
			int count = getControls().size();
			// the pushed byte tells the callback which way the list moved
			if (velocity < 0) {
				// Negative velocity moves items up or left, so the move is refused once the last
				// item already sits at the template's position.
				ScrollItem item = (ScrollItem) getControl(count - 1);
				if (horizontal) {
					if (item.getLeft() != srcListItem.getLeft()) {
						directionQueue.push((byte) 3);
					} else {
						canMove = false;
					}
				} else if (vertical){
					if (item.getTop() != srcListItem.getTop()) {
						directionQueue.push((byte) 1);
					} else {
						canMove = false;
					}
				}
			} else if (velocity > 0) {
				ScrollItem item = (ScrollItem) getControl(0);
				if (horizontal) {
					if (item.getLeft() != srcListItem.getLeft()) {
						directionQueue.push((byte) 2);
					} else {
						canMove = false;
					}
				} else if (vertical){
					if (item.getTop() != srcListItem.getTop()) {
						directionQueue.push((byte) 0);
					} else {
						canMove = false;
					}
				}
			}
			// Restores the stopped state so that a later fixedMove can start; nothing is pushed in
			// this case.
			if (!canMove) {
				scrollVelocity = 0;
				snapping = false;
				callbackPending = false;
				return;
			}
			// Targets record where each item must land; when the velocity reaches zero,
			// updateScrolling snaps items onto them, absorbing the drift left by integer steps.
			for (int i = 0; i < count; i++) {
				ScrollItem item = (ScrollItem) getControl(i);
				if (horizontal) {
					// Each item targets one item pitch (extent plus gap) away. With width 90 and
					// gap 10, a positive velocity puts targetLeft 100 to the right.
					item.targetLeft = item.getLeft() + (velocity > 0 ? (item.getWidth() + itemGapX) : -(item.getWidth() + itemGapX));
				} else {
					if (vertical) {
						item.targetTop = item.getTop() + (velocity > 0 ? (item.getHeight() + itemGapY) : -(item.getHeight() + itemGapY));
					}
				}
			}
		}
	}
	
	/**
	 * True as soon as the velocity is zero, even if the pending callback only fires on the next
	 * paint.
	 */
	public boolean scrollStop() {
		return scrollVelocity == 0;
	}

	private void initialize() {
		selectedIndex = -1;
		vertical = true;
		horizontal = false;
		selectionGroup = new ControlEventArgs();
		addMoveListener(moveListener);
	}

	/**
	 * Walks up the parent chain from a nested child to its enclosing ScrollItem, and returns null
	 * if there is none.
	 */
	private ScrollItem findScrollItem(Control control) {
		if (control == null) {
			return null;
		}
		if (control instanceof ScrollItem) {
			return (ScrollItem) control;
		}
		return findScrollItem(control.getParent());
	}
	
	/**
	 * Detaches moveListener only from the list and its direct children; nested descendants and the
	 * drag registrations made by bindItem keep it.
	 */
	public void removeMoveEvent() {
		removeMoveListener(moveListener);
		Iterator<Control> itr = getControls().iterator();
		while (itr.hasNext()) {
			Control control = itr.next();
			control.removeMoveListener(moveListener);
		}
	}

	/**
	 * Runs once per paint and moves every child by at most one step.
	 */
	private void updateScrolling() {
		if (scrollVelocity != 0) {
			List<Control> controls = getControls();
			int controlCount = controls.size();
			if (controlCount == 0) {
				scrollVelocity = 0;
				snapping = false;
				return;
			}
			if (vertical) {
				Control first = controls.get(0);
				Control last = controls.get(controlCount - 1);
				// top is the first item's offset from the start margin, and bottom is how far the
				// last item's lower edge lies past getHeight() - startTop. For example, with
				// height 300, startTop 10 and a last item at 250 that is 40 tall, bottom = 290 -
				// 290 = 0.
				int top = first.getTop() - startTop;
				int bottom = last.getTop() + last.getHeight() - (getHeight() - startTop);
				// All the content fits between the margins, so there is nothing to scroll.
				if ((top >= 0 && bottom <= 0)) {
					scrollVelocity = 0;
					snapping = false;
					if (callbackPending && scrollCallback != null) {
						scrollCallback.onScrollFinished(this, directionQueue);
						callbackPending = false;
					}
					return;
				}
				if (scrollVelocity > 0) {
					// A positive velocity moves items down, so a first item below the margin has
					// overshot. For top 10 the step is -3 (the shift rounds down), then -2 at 7
					// and 5, then -1 until top reaches 0.
					if (top > 0) {
						// ease back toward the edge by a quarter of the overshoot
						int step = -top >> 2;
						if (step == 0) {
							step = -1;
						}
						snapping = true;
						moveItemsTop(controls, step);
						return;
					}
					if (top == 0) {
						scrollVelocity = 0;
						snapping = false;
						if (callbackPending && scrollCallback != null) {
							scrollCallback.onScrollFinished(this, directionQueue);
							callbackPending = false;
						}
						return;
					}
				} else if (scrollVelocity < 0) {
					// The last item's lower edge has risen above its limit, so items move down.
					// For bottom -10 the step is 2; for bottom -3 the shift gives 0, which is
					// forced to 1.
					if (bottom < 0) {
						int step = -bottom >> 2;
						if (step == 0) {
							step = 1;
						}
						snapping = true;
						moveItemsTop(controls, step);
						return;
					}
					if (bottom == 0) {
						scrollVelocity = 0;
						snapping = false;
						if (callbackPending && scrollCallback != null) {
							scrollCallback.onScrollFinished(this, directionQueue);
							callbackPending = false;
						}
						return;
					}
				}
				// No edge applies, for example top below zero while moving down, so the list moves
				// by the truncated velocity.
				moveItemsTop(controls, (int) scrollVelocity);
			} else if (horizontal) {
				// Same rules as the vertical branch, using x, startLeft and the width.
				Control first = controls.get(0);
				Control last = controls.get(controlCount - 1);
				int left = first.getLeft() - startLeft;
				int right = last.getLeft() + last.getWidth() - (getWidth() - startLeft);
				if ((left >= 0 && right <= 0)) {
					scrollVelocity = 0;
					snapping = false;
					if (callbackPending && scrollCallback != null) {
						scrollCallback.onScrollFinished(this, directionQueue);
						callbackPending = false;
					}
					return;
				}
				if (scrollVelocity > 0) {
					if (left > 0) {
						int step = -left >> 2;
						if (step == 0) {
							step = -1;
						}
						snapping = true;
						moveItemsLeft(controls, step);
						return;
					}
					if (left == 0) {
						scrollVelocity = 0;
						snapping = false;
						if (callbackPending && scrollCallback != null) {
							scrollCallback.onScrollFinished(this, directionQueue);
							callbackPending = false;
						}
						return;
					}
				} else if (scrollVelocity < 0) {
					if (right < 0) {
						int step = -right >> 2;
						if (step == 0) {
							step = 1;
						}
						snapping = true;
						moveItemsLeft(controls, step);
						return;
					}
					if (right == 0) {
						scrollVelocity = 0;
						snapping = false;
						if (callbackPending && scrollCallback != null) {
							scrollCallback.onScrollFinished(this, directionQueue);
							callbackPending = false;
						}
						return;
					}
				}
				moveItemsLeft(controls, (int) scrollVelocity);
			}
			// Snapping frames keep their velocity so the next frame continues easing; only free
			// movement decays. From a delta of 4, steps of 0.5 reach exactly 0 after 8 frames, and
			// the (int) cast means a frame at 0.5 moves nothing. A step never goes past 0.
			if (!snapping) {
				if (scrollVelocity > 0) {
					scrollVelocity = Math.max(0, scrollVelocity - deceleration);
				} else if (scrollVelocity < 0) {
					scrollVelocity = Math.min(0, scrollVelocity + deceleration);
				}
			}
		} else if (callbackPending) {
			if (vertical) {
				for (int i = 0; i < getControls().size(); i++) {
					ScrollItem item = (ScrollItem) getControl(i);
					item.setTop(item.targetTop);
				}
				if (scrollCallback != null) {
					scrollCallback.onScrollFinished(this, directionQueue);
				}
			} else if (horizontal){
				for (int i = 0; i < getControls().size(); i++) {
					ScrollItem item = (ScrollItem) getControl(i);
					item.setLeft(item.targetLeft);
				}
				if (scrollCallback != null) {
					scrollCallback.onScrollFinished(this, directionQueue);
				}
			}
			callbackPending = false;
		}
	}

	/**
	 * Shifts every child along one axis with no bounds check; updateScrolling handles the edges.
	 */
	private void moveItemsLeft(List<Control> controls, int distance) {
		for (int i = 0; i < controls.size(); i++) {
			Control ctrl = controls.get(i);
			ctrl.setLeft(ctrl.getLeft() + distance);
		}
	}

	private void moveItemsTop(List<Control> controls, int distance) {
		for (int i = 0; i < controls.size(); i++) {
			Control ctrl = controls.get(i);
			ctrl.setTop(ctrl.getTop() + distance);
		}
	}

	/**
	 * Advancing the scroll before the children are drawn makes each frame paint the new positions,
	 * so scroll speed follows the repaint rate.
	 */
	@Override
	public void paint(Canvas g) {
		updateScrolling();
		super.paint(g);
	}

	/**
	 * Goes through the overridden addControl, so non-ScrollItem controls are ignored there.
	 */
	public void add(ScrollItem item) {
		addControl(item);
	}

	/**
	 * Adds through super to skip the per-item layout, then lays out everything once.
	 */
	public void addRange(ScrollItem[] items) {
		ScrollItem item;
		for (int i = 0, len = items.length; i < len; i++) {
			item = items[i];
			bindItem(item);
			super.addControl(item);
		}
		layoutItems(0, 0);
	}

	public void insert(int index, ScrollItem item) {
		insertControl(index, item);
	}

	public void removeAt(int index) {
		removeControl(index);
	}

	public void remove(ScrollItem item) {
		removeControl(item);
	}

	public void clear() {
		clearControls();
	}

	public boolean contains(ScrollItem item) {
		return super.containsControl(item);
	}

	/**
	 * The template and header live outside the child list, so they are disposed of here
	 * separately.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (srcListItem != null) {
			srcListItem.dispose();
			srcListItem = null;
		}
		if (header != null) {
			header.dispose();
			header = null;
		}
		selectionGroup = null;
		scrollCallback = null;
		moveListener = null;
		clickListener = null;
		pressListener = null;
	}

	/**
	 * -1 means no selection. Clicks and setSelectedIndex set it.
	 */
	private int selectedIndex;

	/**
	 * The handler is created or reused by name through getHandler.
	 */
	public void addSelectedIndexChanged(String name) {
		addSelectedHandler(getHandler(name));
	}

	/**
	 * Drops the cached handler for the name, so a later add with that name gets a fresh one.
	 */
	public void removeSelectedIndexChanged(String name) {
		EventHandler handler = removeHandler(name);
		if (handler != null) {
			removeSelectedHandler(handler);
		}
	}

	public void addSelectedHandler(EventHandler handler) {
		super.getEvents().add(selectedIndexKey, handler);
	}

	public void removeSelectedHandler(EventHandler handler) {
		super.getEvents().remove(selectedIndexKey, handler);
	}

	protected void raiseSelectedIndexChanged(ControlEventArgs selectionGroup) {
		super.raiseEvent(selectedIndexKey, selectionGroup);
	}

	/**
	 * Non-ScrollItem controls are silently ignored. The new item is laid out only from its own
	 * index, relying on the earlier items already being placed.
	 */
	@Override
	public void addControl(Control control) {
		if (control instanceof ScrollItem) {
			bindItem(control);
			super.addControl(control);
			layoutItems(getControls().size() - 1, 0);
		}
	}

	/**
	 * Recursion binds every descendant, so presses, drags and clicks on nested parts reach the
	 * list. moveListener serves both move and drag, and clickListener serves both release and
	 * click.
	 */
	private void bindItem(Control control) {
		control.setInputFlags((byte) 1);
		control.addPressListener(pressListener);
		control.addMoveListener(moveListener);
		control.addReleaseListener(clickListener);
		control.addDragListener(moveListener);
		control.addClickListener(clickListener);
		List<Control> controls = control.getControls();
		if (controls != null) {
			Control ctrl;
			for (int i = 0, len = controls.size(); i < len; i++) {
				ctrl = controls.get(i);
				bindItem(ctrl);
			}
		}
	}

	/**
	 * Removes the same listeners recursively; the input flags set by bindItem are left as they
	 * are.
	 */
	private void unbindItem(Control control) {
		control.removePressListener(pressListener);
		control.removeMoveListener(moveListener);
		control.removeReleaseListener(clickListener);
		control.removeDragListener(moveListener);
		control.removeClickListener(clickListener);
		List<Control> controls = control.getControls();
		if (controls != null) {
			Control ctrl;
			for (int i = 0, len = controls.size(); i < len; i++) {
				ctrl = controls.get(i);
				unbindItem(ctrl);
			}
		}
	}

	/**
	 * The control is fetched before removal so it can be unbound. A full relayout follows because
	 * later items shift up.
	 */
	@Override
	public void removeControl(int index) {
		Control ctrl = getControl(index);
		unbindItem(ctrl);
		super.removeControl(ctrl);
		layoutItems(0, 0);
	}

	@Override
	public void removeControl(Control control) {
		unbindItem(control);
		super.removeControl(control);
		layoutItems(0, 0);
	}

	/**
	 * Lays out from offset zero, which discards the current scroll position.
	 */
	public void relayout() {
		layoutItems(0, 0);
	}

	/**
	 * Places items from startIndex onward, and scrollOffset offsets the scroll axis (x in horizontal
	 * mode). Stacked layouts read the previous item's bottom or right edge, so earlier items must
	 * already be placed.
	 */
	private void layoutItems(int startIndex, int scrollOffset) {
		List<Control> controls = getControls();
		int count = controls.size();
		if (count == 0) {
			return;
		}
		if (vertical) {
			for (int i = startIndex; i < count; i++) {
				Control control = controls.get(i);
				int ctrlHeight = control.getHeight();
				int dstX;
				int dstY;
				// For example, with gap 10 and items 40 tall, item 0 gets y 10 (clamped to the
				// start margin), and item 1 starts at item 0's bottom plus 10.
				if (columnMajor) {
					dstX = itemGapX;
					dstY = i == 0 ? (ctrlHeight + itemGapY) * i + scrollOffset
								  : controls.get(i - 1).getBounds().getBottom();
				} else {
					// The grid fits as many columns as the width allows. Width 300, item 90 and
					// gap 10 give 3 columns; index 4 is then row 1, column 1, with x = 10*2 + 90 =
					// 110. If an item plus its gap is wider than the list, columnCount is 0 and
					// the division throws ArithmeticException.
					int ctrlWidth = control.getWidth();
					int columnCount = getWidth() / (ctrlWidth + itemGapX);
					int currentRow = i / columnCount;
					int currentColumn = i % columnCount;
					dstX = itemGapX * (currentColumn + 1) + ctrlWidth * currentColumn;
					dstY = (ctrlHeight + itemGapY) * currentRow + scrollOffset;
				}

				control.setLeft(dstX);
				dstY += itemGapY;
				// Only item 0 is clamped to the start margin; every other item follows from the
				// computed position.
				int marginY = startTop + scrollOffset;
				if (i == 0) {
					dstY = (dstY < marginY ? marginY : dstY);
				}
				control.setTop(dstY);
			}
		} else if (horizontal) {
			// This mirrors the vertical layout with the axes swapped, and scrollOffset shifts x here.
			for (int i = startIndex; i < count; i++) {
				Control control = controls.get(i);
				int ctrlWidth = control.getWidth();
				int dstX;
				int dstY;
				if (!columnMajor) {
					dstX = i == 0 ? (ctrlWidth + itemGapX) * i + scrollOffset
								  : controls.get(i - 1).getBounds().getRight();
					dstY = itemGapY;
				} else {
					int ctrlHeight = control.getHeight();
					// rowCount is 0 when an item plus its gap is taller than the list, and i /
					// rowCount then throws.
					int rowCount = getHeight() / (ctrlHeight + itemGapY);
					int currentColumn = i / rowCount;
					int currentRow = i % rowCount;
					dstX = (ctrlWidth + itemGapX) * currentColumn + scrollOffset;
					dstY = itemGapY * (currentRow + 1) + ctrlHeight * currentRow;
				}
				dstX += itemGapX;
				int marginX = startLeft + scrollOffset;
				if (i == 0) {
					dstX = (dstX < marginX ? marginX : dstX);
				}
				control.setLeft(dstX);
				control.setTop(dstY);
			}
		}
	}

	/**
	 * Lays out from the insertion index onward, since every later item moves.
	 */
	@Override
	public void insertControl(int index, Control control) {
		if (control instanceof ScrollItem) {
			bindItem(control);
			super.insertControl(index, control);
			layoutItems(index, 0);
		}
	}

	/**
	 * Uses relayout, so changing the gaps also resets the scroll position.
	 */
	public void setItemMarginValue(int x, int y) {
		itemGapX = x;
		itemGapY = y;
		relayout();
	}

	/**
	 * Reads four booleans after the base properties, and this order must match the stored data.
	 */
	@Override
	protected void readProperties(DataInputStream dis) throws Exception {
		super.readProperties(dis);
		columnMajor = dis.readBoolean();
		vertical = dis.readBoolean();
		horizontal = dis.readBoolean();
		autoFill = dis.readBoolean();
	}

	/**
	 * If several ScrollItems are read, the last one becomes the template. Its position sets both
	 * the margins and the gaps.
	 */
	@Override
	protected void readChildren(UIAddin addin, DataInputStream dis) throws Exception {
		Element element;
		for (int i = 0, count = dis.readInt(); i < count; i++) {
			element = addin.readElement(dis);
			if (element instanceof ScrollItem) {
				srcListItem = (ScrollItem) element;
				startLeft = srcListItem.getLeft();
				startTop = srcListItem.getTop();
				itemGapX = startLeft;
				itemGapY = startTop;
			} else if (element instanceof ListHeader) {
				header = (ListHeader) element;
			}
		}
		// For example, a 300x200 list with a 90x40 template at (10,10) gets (300/100) * (200/50) =
		// 12 clones; the template itself is never added.
		if (!columnMajor && autoFill && srcListItem != null) {
			int controlCount = (getWidth() / (srcListItem.getWidth() + startLeft))
					* (getHeight() / (srcListItem.getHeight() + startTop));
			ScrollItem clone;
			for (int i = 0; i < controlCount; i++) {
				clone = (ScrollItem) srcListItem.clone();
				bindItem(clone);
				super.addControl(clone);
			}
			layoutItems(0, 0);
		}
	}

	public ScrollItem getSrcListItem() {
		return srcListItem;
	}

	/**
	 * The new instance runs initialize first, and copyFrom then overwrites its layout settings.
	 */
	@Override
	public Object clone() {
		AutoScrollList clone = new AutoScrollList();
		clone.copyFrom(this);
		return clone;
	}

	/**
	 * src must be an AutoScrollList, or the cast throws. The template and header are cloned, not
	 * shared.
	 */
	@Override
	public void copyFrom(Control src) {
		AutoScrollList listBox = (AutoScrollList) src;
		columnMajor = listBox.columnMajor;
		vertical = listBox.vertical;
		horizontal = listBox.horizontal;
		autoFill = listBox.autoFill;
		startLeft = listBox.startLeft;
		startTop = listBox.startTop;
		itemGapX = listBox.itemGapX;
		itemGapY = listBox.itemGapY;
		if (listBox.srcListItem != null) {
			srcListItem = (ScrollItem) listBox.srcListItem.clone();
		}
		if (listBox.header != null) {
			header = (ListHeader) listBox.header.clone();
		}
		// The children come last, laid out with the copied layout, margins and gaps.
		super.copyFrom(listBox);
	}

	/**
	 * In free mode the delta becomes the velocity; a deltaY of 12 moves 12, 11, 11, 10 and so on
	 * as it decays by 0.5 each frame. A delta below the threshold leaves the current velocity
	 * untouched, and any mode other than vertical reads deltaX.
	 */
	private ControlListener moveListener = new ControlListener() {

		@Override
		public void onEvent(Object sender, ControlEvent e) {
			// Only the latest event counts, but the pressed flag cleared below still blocks clicks
			// until the next press.
			moveStarted = false;
			float velocity;
			if (fixedMoveSpeed == 0) {
				snapping = false;
				if (vertical) {
					if (Math.abs(e.getDeltaY()) >= sensitivity) {
						scrollVelocity = e.getDeltaY();
						moveStarted = true;
						pressed = false;
					}
				}
				else {
					if (Math.abs(e.getDeltaX()) >= sensitivity) {
						scrollVelocity = e.getDeltaX();
						moveStarted = true;
						pressed = false;
					}
				}
			} else {
				// Zero here means no delta reached the threshold.
				velocity = 0;
				if (vertical) {
					if (Math.abs(e.getDeltaY()) >= sensitivity) {
						// Only the sign of the delta matters here, and fixedMove drops the step if
						// one is already running.
						velocity = e.getDeltaY() > 0 ? fixedMoveSpeed : -fixedMoveSpeed;
						moveStarted = true;
						pressed = false;
					}
				}
				else {
					if (Math.abs(e.getDeltaX()) >= sensitivity) {
						velocity = e.getDeltaX() > 0 ? fixedMoveSpeed : -fixedMoveSpeed;
						moveStarted = true;
						pressed = false;
					}
				}
				if (velocity != 0) {
					fixedMove(velocity, fixedMoveName);
				}
			}
		}
	};

	private ControlListener pressListener = new ControlListener() {

		@Override
		public void onEvent(Object sender, ControlEvent e) {
			pressed = true;
		}
	};

	/**
	 * Every release or click first clears the selection, so a tap that does not qualify deselects.
	 */
	private ControlListener clickListener = new ControlListener() {

		@Override
		public void onEvent(Object sender, ControlEvent e) {
			selectedIndex = -1;
			if (scrollVelocity == 0) {
				Control source = (Control) sender;
				ScrollItem srcItem = findScrollItem(source);
				if (!allowClickDisabled && !srcItem.isEnabled()) {
					return;
				}
				if (!moveStarted && pressed) {
					Rect rect = srcItem.getHitArea();
					int x = e.getX();
					int y = e.getY();
					if (srcItem.isContainer()
							&& srcItem != source) {
						x += source.getOffsetLeft(srcItem);
						y += source.getOffsetTop(srcItem);
					}
					if (rect.contains(x, y)) {
						// This is -1 if the item is not a direct child of the list.
						selectedIndex = getControls().indexOf(srcItem);
						selectionGroup.add(srcItem);
						selectionGroup.add(source);
						raiseSelectedIndexChanged(selectionGroup);
					}
				}
			}
			// Cleared after every release or click.
			moveStarted = false;
		}
	};

	/**
	 * A single args object is reused for every selection event.
	 */
	private ControlEventArgs selectionGroup;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * 设置选中项的索引值。
	 */
	public void setSelectedIndex(int selectedIndex) {
		// Out-of-range values are ignored; -1 clears the selection without scrolling.
		if (selectedIndex < getControls().size() && selectedIndex >= -1) {
			this.selectedIndex = selectedIndex;
			if (this.selectedIndex == -1) {
				return;
			}
			Control ctrl = getControl(selectedIndex);
			int firstColumn;
			int firstRow;
			if (vertical) {
				// Scrolls only when the item is partly outside the list. leftCount is the last
				// first-row that still fills the view. With 20 items, 3 columns and 4 visible rows
				// there are 7 rows, so leftCount is 3, and selecting index 17 (row 5) clamps to
				// row 3.
				if (ctrl.getTop() < 0 || ctrl.getTop() + ctrl.getHeight() >= getHeight()) {
					int ctrlWidth = ctrl.getWidth();
					int columnCount = columnMajor ? 1 : getWidth() / (ctrlWidth + itemGapX);
					int rowCount = getHeight() / (itemGapY + ctrl.getHeight());
					int leftCount = Math.max(0, (getControls().size() + columnCount - 1) / columnCount - rowCount);
					firstRow = selectedIndex / columnCount;
					firstRow = firstRow >= leftCount ? leftCount : firstRow;
					layoutItems(0, -firstRow * (itemGapY + ctrl.getHeight()));
				}
			} else if (horizontal) {
				if (ctrl.getLeft() < 0 || ctrl.getLeft() + ctrl.getWidth() >= getWidth()) {
					int ctrlHeight = ctrl.getHeight();
					int rowCount = columnMajor ? getHeight() / (ctrlHeight + itemGapY) : 1;
					int columnCount = getWidth() / (itemGapX + ctrl.getWidth());
					int leftCount = Math.max(0, (getControls().size() + rowCount - 1) / rowCount - columnCount);
					firstColumn = selectedIndex / rowCount;
					firstColumn = firstColumn >= leftCount ? leftCount : firstColumn;
					// A negative offset shifts every item back so that the chosen column becomes
					// the first one shown.
					layoutItems(0, -firstColumn * (ctrl.getWidth() + itemGapX));
				}
			}
		}
	}

	/**
	 * An identity key for this event in the event table.
	 */
	private static final Object selectedIndexKey = new Object();

	/**
	 * Creates the handler lazily through UIAddin and caches it in handlers under its name.
	 */
	private EventHandler getHandler(String handlerName) {
		HandlerBase handler = (HandlerBase) handlers.get(handlerName);
		if (handler == null) {
			handler = UIAddin.getInstance().newGroup(handlerName);
			handlers.put(handlerName, handler);
		}
		return handler;
	}
	
	/**
	 * Returns null when no handler was registered under that name.
	 */
	private EventHandler removeHandler(String handlerName) {
		return (HandlerBase) handlers.remove(handlerName);
	}
}
