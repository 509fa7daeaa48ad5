/*
 * Lets a lambda take list selections: handle casts the generic event args to SelectedEvent and
 * calls onSelected.
 */
package com.game.toolkit.event;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

public interface SelectedHandler extends EventHandler {
	void onSelected(Object source, SelectedEvent selectedEvent);

	@Override
	default void handle(Object caller, EventArgs e) {
		onSelected(caller, (SelectedEvent) e);
	}
}
