package com.game.platform.system;

/**
 * A media player that animated frames start.
 */
public class Player {
	private boolean started;

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}
}
