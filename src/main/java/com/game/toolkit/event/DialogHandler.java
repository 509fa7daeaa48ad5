/*
 * Lets a lambda take dialog events; unlike the other handlers, handle ignores the incoming args
 * and passes a new, empty DialogEvent.
 */
package com.game.toolkit.event;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

public interface DialogHandler extends EventHandler {
	void onDialogEvent(Object source, DialogEvent dialogEvent);

	@Override
	default void handle(Object caller, EventArgs e) {
		onDialogEvent(caller, new DialogEvent());
	}
}
