package com.game.app.ui;

import com.game.platform.system.Canvas;

/**
 * A view of the game canvas, updated every frame and painted while it is shown.
 */
public interface GameView {
	void update();

	default void paint(Canvas g) {
	}
}
