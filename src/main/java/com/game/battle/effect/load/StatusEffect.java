/*
 * Reads a status record (short type, boolean, int, short) and applies it to the target. A
 * non-negative ttl or strength indexes user.stats, and a negative one is negated, so -3 yields 3.
 */
package com.game.battle.effect.load;

import com.game.client.battle.combat.base.BattleAction;
import com.game.client.battle.combat.base.Fighter;

import java.io.DataInputStream;

public class StatusEffect extends Effect {
	
	private short type;
	private boolean enabled;
	private int ttl;
	private short strength;
	
	@Override
	public void read(DataInputStream in) throws Exception {
		type = in.readShort();
		enabled = in.readBoolean();
		ttl = in.readInt();
		strength = in.readShort();
	}
	
	@Override
	public void apply(Fighter user, BattleAction act, Fighter target) {
		int value = ttl > -1 ? user.stats[ttl] : -ttl;
		short value2 = (short) (strength > -1 ? user.stats[strength] : -strength);
		target.applyStatus(type, user, value, enabled, value2);
	}
}
