package com.game.base.view;

/**
 * What an event carries to its handlers; DEFAULT carries nothing.
 */
public class EventArgs {
	public static final EventArgs DEFAULT = new EventArgs();
}
