package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.app.core.base.Control;
import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;
import com.game.base.view.MouseEventArgs;
import com.game.base.view.Viewport;
import com.game.client.core.widget.Dialog;
import com.game.client.core.widget.StateEvent;
import com.game.platform.system.Canvas;
import com.game.toolkit.event.CloseEvent;
import com.game.toolkit.event.CloseHandler;
import com.game.toolkit.event.DialogHandler;

import java.io.DataInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A window of the UI addin. A press reaches the deepest control under it that takes input; drags
 * of that press reach it as moves, and the control under the pointer as drags; lifting the pointer
 * over it clicks it, elsewhere releases it.
 */
public class Form extends BaseContainer implements Dialog {
	/**
	 * Event keys: the form became active; an event sent to the active form; the form closed.
	 */
	public static final String ACTIVATE = "activate", DIALOG = "dialog", CLOSE = "close";
	private String name;
	private boolean penetrate, penetrateOutside, closing, disposed;
	private short[] animationIDs = {};
	private EventHandler onLoad;
	private Viewport viewport;
	private final Map<Integer, Press> presses = new HashMap<>();

	/**
	 * After the common part: the name, whether a press it takes goes on to the forms below, and
	 * whether one outside it does.
	 */
	@Override
	protected void readProperties(DataInputStream in) throws Exception {
		super.readProperties(in);
		name = in.readUTF();
		penetrate = in.readBoolean();
		penetrateOutside = in.readBoolean();
	}

	@Override
	public String toString() {
		return name;
	}

	public boolean usesAnimation(short id) {
		for (short used : animationIDs)
			if (used == id)
				return true;
		return false;
	}

	public void setAnimationIDs(short[] ids) {
		animationIDs = ids;
	}

	public void setOnLoadHandler(EventHandler handler) {
		onLoad = handler;
	}

	/**
	 * Runs the load script, then tells every control that it is ready (state type 0, state 1).
	 */
	public void open(EventArgs e) {
		if (onLoad != null)
			onLoad.handle(this, e);
		changeState(new StateEvent(0, 1));
	}

	public void activate(EventArgs e) {
		raiseEvent(ACTIVATE, e);
	}

	public void fireEvent(EventArgs e) {
		raiseEvent(DIALOG, e);
	}

	public void refresh() {
		relayout();
	}

	@Override
	public void showDialog() {
		UIAddin.getInstance().openForm(this);
	}

	@Override
	public void close() {
		UIAddin.getInstance().closeForm(this);
	}

	@Override
	public void addDialogHandler(DialogHandler handler) {
		getEvents().add(DIALOG, handler);
	}

	@Override
	public void addCloseHandler(CloseHandler handler) {
		getEvents().add(CLOSE, handler);
	}

	public void markClosing() {
		closing = true;
	}

	public boolean isClosing() {
		return closing;
	}

	public boolean isDisposed() {
		return disposed;
	}

	@Override
	public void dispose() {
		raiseEvent(CLOSE, new CloseEvent());
		super.dispose();
		disposed = true;
	}

	public boolean isMousePenetrate() {
		return penetrate;
	}

	public boolean isMousePenetrateOutside() {
		return penetrateOutside;
	}

	public void applyViewport(Viewport viewport) {
		this.viewport = viewport;
	}

	/**
	 * Only a form in the viewport is drawn.
	 */
	@Override
	public void paint(Canvas g) {
		if (viewport == null || viewport.shows(getBounds()))
			super.paint(g);
	}

	/**
	 * Answers whether the press is on the form.
	 */
	public boolean onMouseDown(MouseEventArgs e, int pointerId) {
		Control target = find(e.getX(), e.getY());
		if (target != null) {
			presses.put(pointerId, new Press(target));
			target.fire(PRESS, e.getX(), e.getY(), 0, 0);
		}
		return isUnder(e.getX(), e.getY());
	}

	/**
	 * dx and dy run from the press; the controls get the step since the last drag.
	 */
	public boolean onMouseDrag(MouseEventArgs e, int pointerId, int dx, int dy, int ani, int frameIdx) {
		Press press = presses.get(pointerId);
		if (press != null) {
			int stepX = dx - press.dx, stepY = dy - press.dy;
			press.dx = dx;
			press.dy = dy;
			press.target.fire(MOVE, e.getX(), e.getY(), stepX, stepY);
			Control over = find(e.getX(), e.getY());
			if (over != null)
				over.fire(DRAG, e.getX(), e.getY(), stepX, stepY);
		}
		return isUnder(e.getX(), e.getY());
	}

	public void onMouseUp(MouseEventArgs e, int pointerId) {
		Press press = presses.remove(pointerId);
		if (press != null)
			press.target.fire(press.target.isUnder(e.getX(), e.getY()) ? CLICK : RELEASE, e.getX(), e.getY(), 0, 0);
	}

	private static final class Press {
		final Control target;
		int dx, dy;

		Press(Control target) {
			this.target = target;
		}
	}
}
