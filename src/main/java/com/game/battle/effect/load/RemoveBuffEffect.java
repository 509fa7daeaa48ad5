/*
 * Reads three ints in the order type, value, count and passes them as read to the target's
 * removeBuff; the user and action are ignored.
 */
package com.game.battle.effect.load;

import com.game.client.battle.combat.base.BattleAction;
import com.game.client.battle.combat.base.Fighter;

import java.io.DataInputStream;

public class RemoveBuffEffect extends Effect {
	
	private int buffType;
	private int buffValue;
	private int count;
	
	@Override
	public void read(DataInputStream in) throws Exception {
		buffType = in.readInt();
		buffValue = in.readInt();
		count = in.readInt();
	}
	
	@Override
	public void apply(Fighter user, BattleAction act, Fighter target) {
		target.removeBuff(buffType, buffValue, count);
	}
}
