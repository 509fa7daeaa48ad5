package com.app.core.base;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;
import com.game.client.core.widget.StateEvent;
import com.game.client.core.widget.StateHandler;
import com.game.core.geom.shape.Rect;
import com.game.graphics.core.Font;
import com.game.graphics.core.FontFactory;
import com.game.platform.system.Canvas;
import com.game.toolkit.event.ClickHandler;
import com.game.toolkit.event.Clickable;
import com.game.toolkit.event.PaintEvent;
import com.game.toolkit.event.PaintHandler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The widget root: a box placed in its parent, its children (containers only), its pointer
 * listeners and event handlers, and its placeholder painting.
 */
public class Control implements Clickable, Cloneable {
	protected static final String PRESS = "press", MOVE = "move", RELEASE = "release", DRAG = "drag", CLICK = "click", PAINT = "paint", STATE = "state";
	protected int left, top, width, height;
	protected boolean enabled = true, visible = true;
	protected String text;
	protected int foreColor = 0xFF000000;
	protected Font font = FontFactory.getFont(0);
	/**
	 * False once the own box and text are no longer painted, only the paint handlers.
	 */
	private boolean basePaint = true;
	/**
	 * The children, or null when this is no container.
	 */
	protected List<Control> controls;
	/**
	 * Named handlers, cached per control.
	 */
	protected Hashtable<String, Object> handlers = new Hashtable<>();
	private Control parent;
	private byte inputFlags;
	private EventTable events = new EventTable();

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	/**
	 * The box in the parent.
	 */
	public Rect getBounds() {
		return box(left, top);
	}

	protected Rect box(int x, int y) {
		Rect box = new Rect();
		box.x = x;
		box.y = y;
		box.width = width;
		box.height = height;
		return box;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isContainer() {
		return controls != null;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Non-zero flags let the pointer reach this control; adding a listener or handler sets them.
	 */
	public void setInputFlags(byte flags) {
		inputFlags = flags;
	}

	public Control getParent() {
		return parent;
	}

	public List<Control> getControls() {
		return controls;
	}

	public Control getControl(int index) {
		return controls.get(index);
	}

	public void addControl(Control control) {
		insertAt(controls.size(), control);
	}

	public void insertControl(int index, Control control) {
		insertAt(index, control);
	}

	private void insertAt(int index, Control control) {
		control.parent = this;
		controls.add(index, control);
	}

	public void removeControl(int index) {
		removeControl(controls.get(index));
	}

	public void removeControl(Control control) {
		if (controls.remove(control))
			control.parent = null;
	}

	public void clearControls() {
		for (Control control : controls)
			control.parent = null;
		controls.clear();
	}

	public boolean containsControl(Control control) {
		return controls.contains(control);
	}

	/**
	 * The offset of this control inside ancestor; with null, its screen position.
	 */
	public int getOffsetLeft(Control ancestor) {
		int x = 0;
		for (Control c = this; c != ancestor && c != null; c = c.parent)
			x += c.left;
		return x;
	}

	public int getOffsetTop(Control ancestor) {
		int y = 0;
		for (Control c = this; c != ancestor && c != null; c = c.parent)
			y += c.top;
		return y;
	}

	public EventTable getEvents() {
		return events;
	}

	public void raiseEvent(Object key, EventArgs args) {
		events.raise(key, this, args);
	}

	private void listen(Object key, EventHandler handler) {
		inputFlags |= 1;
		events.add(key, handler);
	}

	public void addPressListener(ControlListener listener) {
		listen(PRESS, listener);
	}

	public void removePressListener(ControlListener listener) {
		events.remove(PRESS, listener);
	}

	public void addMoveListener(ControlListener listener) {
		listen(MOVE, listener);
	}

	public void removeMoveListener(ControlListener listener) {
		events.remove(MOVE, listener);
	}

	public void addReleaseListener(ControlListener listener) {
		listen(RELEASE, listener);
	}

	public void removeReleaseListener(ControlListener listener) {
		events.remove(RELEASE, listener);
	}

	public void addDragListener(ControlListener listener) {
		listen(DRAG, listener);
	}

	public void removeDragListener(ControlListener listener) {
		events.remove(DRAG, listener);
	}

	public void addClickListener(ControlListener listener) {
		listen(CLICK, listener);
	}

	public void removeClickListener(ControlListener listener) {
		events.remove(CLICK, listener);
	}

	@Override
	public void addClickHandler(ClickHandler handler) {
		listen(CLICK, handler);
	}

	public void addPaintHandler(PaintHandler handler) {
		events.add(PAINT, handler);
	}

	public void removeBasePaintEvent() {
		basePaint = false;
	}

	public void addStateHandler(StateHandler handler) {
		events.add(STATE, handler);
	}

	/**
	 * Tells this control and its children of a state change.
	 */
	public void changeState(StateEvent e) {
		raiseEvent(STATE, e);
		for (int i = 0; controls != null && i < controls.size(); i++)
			controls.get(i).changeState(e);
	}

	public boolean isUnder(int x, int y) {
		return box(getOffsetLeft(null), getOffsetTop(null)).contains(x, y);
	}

	/**
	 * The deepest visible control under the screen point that takes pointer input, this one
	 * included, or null.
	 */
	public Control find(int x, int y) {
		if (!visible || !isUnder(x, y))
			return null;
		for (int i = controls == null ? 0 : controls.size(); --i >= 0;) {
			Control found = controls.get(i).find(x, y);
			if (found != null)
				return found;
		}
		return inputFlags != 0 ? this : null;
	}

	/**
	 * Raises a pointer event at the screen point, with the step since the last one.
	 */
	public void fire(Object key, int x, int y, int dx, int dy) {
		raiseEvent(key, new ControlEvent(x - getOffsetLeft(null), y - getOffsetTop(null), dx, dy));
	}

	/**
	 * Lays the children out again.
	 */
	public void relayout() {
		for (int i = 0; controls != null && i < controls.size(); i++)
			controls.get(i).relayout();
	}

	/**
	 * A box in a colour for the kind (grey when disabled) and the text, then the paint handlers
	 * (on a canvas whose origin is the control's corner), then the children, clipped to its box.
	 */
	public void paint(Canvas g) {
		if (!visible)
			return;
		int x = getOffsetLeft(null), y = getOffsetTop(null);
		if (basePaint) {
			g.setColor(enabled ? 0xFF808080 | getClass().getSimpleName().hashCode() : 0xFF404040);
			g.fillRect(x, y, width, height);
			if (text != null && !text.isEmpty()) {
				g.setFont(font);
				g.setColor(foreColor);
				g.drawString(text, x, y, 16);
			}
		}
		g.translate(x, y);
		raiseEvent(PAINT, new PaintEvent(g));
		g.translate(-x, -y);
		if (controls == null)
			return;
		g.clipRect(x, y, width, height);
		for (int i = 0; i < controls.size(); i++)
			controls.get(i).paint(g);
		g.restore();
	}

	/**
	 * A copy with no parent, listeners or handlers, and copies of the children.
	 */
	@Override
	public Object clone() {
		Control copy;
		try {
			copy = (Control) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		copy.parent = null;
		copy.events = new EventTable();
		copy.handlers = new Hashtable<>();
		if (controls != null)
			copy.controls = new ArrayList<>();
		copy.copyFrom(this);
		return copy;
	}

	/**
	 * Takes the box, state and text of src, and copies of its children.
	 */
	public void copyFrom(Control src) {
		left = src.left;
		top = src.top;
		width = src.width;
		height = src.height;
		enabled = src.enabled;
		visible = src.visible;
		text = src.text;
		if (src.controls != null)
			for (Control control : src.controls)
				addControl((Control) control.clone());
	}

	public void dispose() {
		if (controls != null)
			for (Control control : controls)
				control.dispose();
		events.clear();
		handlers.clear();
	}
}
