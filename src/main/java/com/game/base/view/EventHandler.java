package com.game.base.view;

/**
 * Handles an event raised by caller.
 */
public interface EventHandler {
	void handle(Object caller, EventArgs e);
}
