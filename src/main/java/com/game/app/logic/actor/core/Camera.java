package com.game.app.logic.actor.core;

import com.game.core.geom.shape.Rect;

/**
 * A scene's camera.
 */
public class Camera {
	private final Rect viewRect = new Rect();

	/**
	 * The live view rect: changes made to it move and size the view.
	 */
	public Rect getViewRect() {
		return viewRect;
	}
}
