package com.game.framework.task;

import java.io.DataInputStream;

/**
 * A task that loads itself from a stream.
 */
public interface Executable {
	void load(DataInputStream in) throws Exception;
}
