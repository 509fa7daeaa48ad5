package com.game.platform.system;

/**
 * Stands in for the device's media player that animated frames start: it only records that it
 * was started.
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
