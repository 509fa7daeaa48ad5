package com.game.base.view;

/**
 * A pointer event: the screen point and the type (0 press, 1 release, 2 drag).
 */
public class MouseEventArgs extends EventArgs {
	private int x;
	private int y;
	private int type;

	public void set(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getType() {
		return type;
	}
}
