package com.game.app.ui;

/**
 * A view of the game canvas, updated every frame while it is shown.
 */
public interface GameView {
	void update();
}
