package com.game.toolkit.event;

import com.game.base.view.EventArgs;
import com.game.platform.system.Canvas;

/**
 * A control is being painted on a canvas.
 */
public class PaintEvent extends EventArgs {
	private final Canvas graphics;

	public PaintEvent(Canvas graphics) {
		this.graphics = graphics;
	}

	public Canvas getGraphics() {
		return graphics;
	}
}
