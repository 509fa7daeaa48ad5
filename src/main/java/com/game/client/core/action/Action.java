package com.game.client.core.action;

/**
 * Something a script runs.
 */
public interface Action {
	void execute(Object context);
}
