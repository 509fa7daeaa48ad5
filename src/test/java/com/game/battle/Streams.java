package com.game.battle;

import java.io.*;

/** Writes a test stream and hands it back for reading. */
public interface Streams {
	void w(DataOutputStream o) throws IOException;

	static DataInputStream of(Streams w) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		w.w(new DataOutputStream(b));
		return new DataInputStream(new ByteArrayInputStream(b.toByteArray()));
	}
}
