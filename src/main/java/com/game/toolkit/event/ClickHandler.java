/*
 * Lets a lambda take clicks: handle casts the generic event args to ClickEvent and calls onClick.
 */
package com.game.toolkit.event;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

public interface ClickHandler extends EventHandler {
	void onClick(Object source, ClickEvent clickEvent);

	@Override
	default void handle(Object caller, EventArgs e) {
		onClick(caller, (ClickEvent) e);
	}
}
