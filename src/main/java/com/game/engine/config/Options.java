package com.game.engine.config;

/**
 * The game's global option bits.
 */
public class Options {
	public static int flags;

	public static boolean has(int flag) {
		return (flags & flag) == flag;
	}
}
