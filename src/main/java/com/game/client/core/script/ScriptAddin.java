package com.game.client.core.script;

/**
 * The script runner's state, which decides what happens when a message closes.
 */
public class ScriptAddin {
	private byte state;

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}
}
