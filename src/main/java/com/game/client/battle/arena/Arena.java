package com.game.client.battle.arena;

/**
 * The battle field: the shared view, offset and origin that place units on screen, and how far a
 * unit may move back.
 */
public class Arena {
	public static int viewX, viewY, offsetX, offsetY, originX, originY;
	private final short moveLimit;

	public Arena(short moveLimit) {
		this.moveLimit = moveLimit;
	}

	public static int getViewX() {
		return viewX;
	}

	public static int getViewY() {
		return viewY;
	}

	public static int getOffsetX() {
		return offsetX;
	}

	public static int getOffsetY() {
		return offsetY;
	}

	public static int getOriginX() {
		return originX;
	}

	public static int getOriginY() {
		return originY;
	}

	public short getMoveLimit() {
		return moveLimit;
	}
}
