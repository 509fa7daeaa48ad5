package com.game.client.battle.combat;

import com.game.battle.effect.base.Context2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A battle: its actors in order and its values by key.
 */
public class BattleScene {
	private final ArrayList<Context2> actors = new ArrayList<>();
	private final HashMap<Short, Integer> values = new HashMap<>();

	public ArrayList<Context2> getActors() {
		return actors;
	}

	public void setValue(short key, int value) {
		values.put(key, value);
	}

	/**
	 * A value never set reads 0.
	 */
	public int getValue(short key) {
		return values.getOrDefault(key, 0);
	}
}
