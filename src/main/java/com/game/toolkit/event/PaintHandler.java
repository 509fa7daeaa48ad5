/*
 * Lets a lambda paint: handle casts the args to PaintEvent, whose canvas the handler draws on.
 */
package com.game.toolkit.event;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

public interface PaintHandler extends EventHandler {
	void onPaint(Object source, PaintEvent paintEvent);

	@Override
	default void handle(Object caller, EventArgs e) {
		onPaint(caller, (PaintEvent) e);
	}
}
