package com.game.base.view;

import com.game.core.geom.shape.Rect;
import com.game.platform.system.Canvas;

/**
 * The screen area forms are drawn in: the clip of the canvas it is attached to, or the bounds set.
 */
public class Viewport {
	private final Rect bounds = new Rect();

	public void attach(Canvas g) {
		setBounds(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	}

	public void setBounds(int x, int y, int width, int height) {
		bounds.x = x;
		bounds.y = y;
		bounds.width = width;
		bounds.height = height;
	}

	/**
	 * Whether any of the box lies in the viewport.
	 */
	public boolean shows(Rect box) {
		return box.x < bounds.getRight() && bounds.x < box.getRight() && box.y < bounds.getBottom() && bounds.y < box.getBottom();
	}

	public void dispose() {
		setBounds(0, 0, 0, 0);
	}
}
