package com.game.client.text;

/**
 * Turns stored text into shown text: a stored "\n" (backslash, n) is a line break.
 */
public class TextDecoder {
	public static String decode(String text) {
		return text.replace("\\n", "\n");
	}
}
