package com.game.core.util;

/**
 * Arithmetic and comparison by operator code.
 */
public class ValueOperator {
	/**
	 * 0 adds, 1 subtracts, 2 multiplies, 3 divides; any other code gives a.
	 */
	public static int calculate(int a, byte op, int b) {
		switch (op) {
		case 0: return a + b;
		case 1: return a - b;
		case 2: return a * b;
		case 3: return a / b;
		}
		return a;
	}

	/**
	 * 0 equal, 1 not equal, 2 less, 3 less or equal, 4 greater, 5 greater or equal; any other
	 * code is false.
	 */
	public static boolean compare(int a, byte op, int b) {
		switch (op) {
		case 0: return a == b;
		case 1: return a != b;
		case 2: return a < b;
		case 3: return a <= b;
		case 4: return a > b;
		case 5: return a >= b;
		}
		return false;
	}
}
