/*
 * Lets a lambda take state changes: handle casts the generic event args to StateEvent and passes
 * them to onStateChanged, so any other args type fails the cast.
 */
package com.game.client.core.widget;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

public interface StateHandler extends EventHandler {
	void onStateChanged(Object source, StateEvent stateEvent);

	@Override
	default void handle(Object caller, EventArgs e) {
		onStateChanged(caller, (StateEvent) e);
	}
}
