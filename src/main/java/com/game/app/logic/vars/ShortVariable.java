package com.game.app.logic.vars;

/**
 * A script variable holding a short.
 */
public class ShortVariable {
	private short value;

	public short getValue() {
		return value;
	}

	public void setValue(short value) {
		this.value = value;
	}
}
