package com.game.core.data;

import java.io.DataInputStream;

/**
 * Data that reads itself from a stream.
 */
public interface Executable {
	void read(DataInputStream in) throws Exception;
}
