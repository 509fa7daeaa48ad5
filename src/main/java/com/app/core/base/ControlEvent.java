package com.app.core.base;

import com.game.toolkit.event.ClickEvent;

/**
 * A pointer event on a control: the point relative to the control and the step since the last one.
 */
public class ControlEvent extends ClickEvent {
	private final int x;
	private final int y;
	private final int deltaX;
	private final int deltaY;

	public ControlEvent(int x, int y, int deltaX, int deltaY) {
		this.x = x;
		this.y = y;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getDeltaX() {
		return deltaX;
	}

	public int getDeltaY() {
		return deltaY;
	}
}
