/*
 * Lets a lambda take closes: handle casts the generic event args to CloseEvent and calls onClose.
 */
package com.game.toolkit.event;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

public interface CloseHandler extends EventHandler {
	void onClose(Object source, CloseEvent closeEvent);

	@Override
	default void handle(Object caller, EventArgs e) {
		onClose(caller, (CloseEvent) e);
	}
}
