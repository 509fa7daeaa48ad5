/*
 * Reads an attack record (short, byte, int, short, int, boolean, in field order). When applied, it
 * turns three of those fields into values from the user's stats and then calls the target's
 * applyAttack.
 */
package com.game.battle.effect.load;

import com.game.client.battle.combat.base.BattleAction;
import com.game.client.battle.combat.base.Fighter;

import java.io.DataInputStream;

public class AttackEffect extends Effect {
	
	private short attack;
	private byte mode;
	private int firstIdx;
	private short secondIdx;
	private int thirdIdx;
	private boolean useSlot;
	
	@Override
	public void read(DataInputStream in) throws Exception {
		attack = in.readShort();
		mode = in.readByte();
		firstIdx = in.readInt();
		secondIdx = in.readShort();
		thirdIdx = in.readInt();
		useSlot = in.readBoolean();
	}
	
	@Override
	public void apply(Fighter user, BattleAction act, Fighter target) {
		// A non-negative index reads user.stats, and a negative one is a literal used by its
		// magnitude. For example, 3 gives stats[3] and -50 gives 50.
		int v1 = firstIdx > -1 ? user.stats[firstIdx] : -firstIdx;
		short v2 = (short) (secondIdx > -1 ? user.stats[secondIdx] : -secondIdx);
		int v3 = thirdIdx > -1 ? user.stats[thirdIdx] : -thirdIdx;
		// Without useSlot, the short minimum -32768 is passed instead of the user's slot.
		target.applyAttack(attack, user, v1, v2, mode, v3, useSlot ? user.getSlot() : Short.MIN_VALUE);
	}
}
