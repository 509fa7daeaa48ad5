package com.game.client.battle.data;

import com.game.client.battle.combat.base.Fighter;

/**
 * Skill effect data: finding the unit an effect reads from and reading its values.
 */
public abstract class EffectData {
	/**
	 * The member of user in slot id, or null; type is the kind of value then read from it.
	 */
	protected Fighter findTarget(Fighter user, short id, byte type) {
		for (int i = 0; i < user.size(); i++) {
			if (user.getMembers().get(i).getSlot() == id)
				return user.getMembers().get(i);
		}
		return null;
	}

	/**
	 * Kind 0 reads user's stat param; any other kind is param itself.
	 */
	protected int resolveValue(Fighter user, byte type, short param) {
		return type == 0 ? user.stats[param] : param;
	}
}
