package com.game.common.resource;

/**
 * A resource that gives up what it holds.
 */
public interface Releasable {
	void release();
}
