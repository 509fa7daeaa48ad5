package com.game.client.input;

/**
 * The game keys pressed this frame, as bits; 65536 is the confirm key.
 */
public class Input {
	private static int pressed;

	public static void press(int key) {
		pressed |= key;
	}

	/**
	 * Forgets the keys at the end of a frame.
	 */
	public static void clear() {
		pressed = 0;
	}

	public static boolean isKeyPressed(int key) {
		return (pressed & key) != 0;
	}
}
