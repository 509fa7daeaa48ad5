package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.game.base.view.EventArgs;

import java.util.ArrayDeque;

/**
 * The directions a list moved, oldest first: 0 down, 1 up, 2 right, 3 left.
 */
public class DirectionQueue extends EventArgs {
	private final ArrayDeque<Byte> codes = new ArrayDeque<>();

	public void push(byte code) {
		codes.add(code);
	}

	/**
	 * The oldest code not yet taken, or -1.
	 */
	public byte poll() {
		Byte code = codes.poll();
		return code == null ? -1 : code;
	}
}
