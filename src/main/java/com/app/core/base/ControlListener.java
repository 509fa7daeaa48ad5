/*
 * Adapts a typed pointer listener to EventHandler by casting the arguments to ControlEvent; other
 * arguments throw ClassCastException.
 */
package com.app.core.base;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

public interface ControlListener extends EventHandler {
	void onEvent(Object sender, ControlEvent e);

	@Override
	default void handle(Object caller, EventArgs e) {
		onEvent(caller, (ControlEvent) e);
	}
}
