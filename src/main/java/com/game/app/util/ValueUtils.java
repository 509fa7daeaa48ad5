package com.game.app.util;

/**
 * Flag tests and the script operations: 0 set, 1 add, 2 subtract, 3 multiply, 4 divide; any other
 * code leaves the value unchanged.
 */
public class ValueUtils {
	public static boolean hasFlag(int value, int mask) {
		return (value & mask) != 0;
	}

	public static int compute(byte op, int current, int operand) {
		switch (op) {
		case 0:
			return operand;
		case 1:
			return current + operand;
		case 2:
			return current - operand;
		case 3:
			return current * operand;
		case 4:
			return current / operand;
		default:
			return current;
		}
	}

	/**
	 * Applies op with a random operand from a to b, both included.
	 */
	public static int computeBetween(byte op, int current, int a, int b) {
		long low = Math.min(a, b);
		return compute(op, current, (int) (low + (long) (Math.random() * (Math.max(a, b) - low + 1))));
	}
}
