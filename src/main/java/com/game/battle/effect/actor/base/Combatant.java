package com.game.battle.effect.actor.base;

import com.game.battle.effect.base.Context2;

/**
 * A fighting actor (type code 7) on a team; a team below 0 is none.
 */
public class Combatant extends Context2 {
	private final int team;

	public Combatant(int team) {
		this.team = team;
		types = new byte[] { 7 };
	}

	public int getTeam() {
		return team;
	}
}
