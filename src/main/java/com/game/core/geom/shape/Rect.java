package com.game.core.geom.shape;

/**
 * A box: position and size.
 */
public class Rect {
	/**
	 * The shared "no box"; copying it gives an empty box.
	 */
	public static final Rect NONE = new Rect();

	public int x;
	public int y;
	public int width;
	public int height;

	public int getWidth() {
		return width;
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public void offset(int dx, int dy) {
		x += dx;
		y += dy;
	}

	public void copyTo(Rect target) {
		target.x = x;
		target.y = y;
		target.width = width;
		target.height = height;
	}
}
