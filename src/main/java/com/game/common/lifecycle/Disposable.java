package com.game.common.lifecycle;

/**
 * Something that gives up what it holds for good.
 */
public interface Disposable {
	void dispose();
}
