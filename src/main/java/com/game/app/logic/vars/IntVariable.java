package com.game.app.logic.vars;

/**
 * A script variable holding an int.
 */
public class IntVariable {
	private int value;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
