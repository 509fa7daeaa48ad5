package com.game.client.logic;

import com.game.client.battle.combat.base.Fighter;

import java.util.HashMap;

/**
 * Carries a chained effect's value to its target.
 */
public class EffectProcessor {
	/**
	 * Battle-wide values, by param, from effects that have no target.
	 */
	public static final HashMap<Short, Integer> values = new HashMap<>();

	/**
	 * With no target the value is kept under param. Otherwise kind 0 sets the target's stat param
	 * to value, 1 adds value to it, 2 adds a buff of type param and that value for extra turns;
	 * other kinds do nothing.
	 */
	public static void process(Fighter target, byte kind, short param, int value, byte extra) {
		if (target == null)
			values.put(param, value);
		else if (kind == 0)
			target.stats[param] = value;
		else if (kind == 1)
			target.stats[param] += value;
		else if (kind == 2)
			target.addBuff(param, value, extra);
	}
}
