package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.vars.IntVariable;
import com.game.app.logic.vars.ShortVariable;

import java.util.Arrays;

/**
 * The script's variables by slot: a table of shorts and a table of ints.
 */
public class Variables {
	private static ShortVariable[] shortValues = {};
	private static IntVariable[] intValues = {};

	/**
	 * Makes both tables afresh, every variable 0.
	 */
	public static void init(int shorts, int ints) {
		shortValues = new ShortVariable[shorts];
		intValues = new IntVariable[ints];
		Arrays.setAll(shortValues, i -> new ShortVariable());
		Arrays.setAll(intValues, i -> new IntVariable());
	}

	public static ShortVariable[] getShortValues() {
		return shortValues;
	}

	public static IntVariable[] getIntValues() {
		return intValues;
	}
}
