package com.game.client.battle.combat.base;

import com.game.battle.unit.UnitGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A unit in battle: its stats, buffs and status, the last attack it took, its place and facing.
 */
public class Fighter extends UnitGroup {
	public int[] stats;
	public short x, y, maxX, slot;
	public boolean flipped;
	/**
	 * Each buff is {type, value, duration}.
	 */
	public final ArrayList<int[]> buffs = new ArrayList<>();
	/**
	 * Each status type maps to {value, value2}.
	 */
	public final HashMap<Short, int[]> status = new HashMap<>();
	/**
	 * The last attack taken, {attack, v1, v2, mode, v3, slot}, and who made it.
	 */
	public int[] attack;
	public Fighter attacker;

	public void addBuff(int type, int value, int duration) {
		buffs.add(new int[] { type, value, duration });
	}

	/**
	 * Removes up to count buffs of that type and value, oldest first.
	 */
	public void removeBuff(int type, int value, int count) {
		for (Iterator<int[]> it = buffs.iterator(); count > 0 && it.hasNext();) {
			int[] b = it.next();
			if (b[0] == type && b[1] == value) {
				it.remove();
				count--;
			}
		}
	}

	public void applyAttack(short attack, Fighter user, int v1, short v2, byte mode, int v3, short slot) {
		this.attack = new int[] { attack, v1, v2, mode, v3, slot };
		attacker = user;
	}

	public short getSlot() {
		return slot;
	}

	/**
	 * Enabled sets the status to {value, value2}; disabled clears it.
	 */
	public void applyStatus(short type, Fighter user, int value, boolean enabled, short value2) {
		if (enabled)
			status.put(type, new int[] { value, value2 });
		else
			status.remove(type);
	}

	/**
	 * A search result is acted on as it is.
	 */
	public Fighter resolveTarget(Fighter found) {
		return found;
	}

	@Override
	public short getX() {
		return x;
	}

	@Override
	public short getY() {
		return y;
	}

	@Override
	public boolean isFlipped() {
		return flipped;
	}

	/**
	 * The x the unit moves out to and back from.
	 */
	@Override
	public short getMaxX() {
		return maxX;
	}

	/**
	 * The action is over: the unit stops moving.
	 */
	@Override
	public void finish() {
		stopMove();
	}

	/**
	 * Moves to the point the move set; a fighter on its own meets nothing on the way.
	 */
	@Override
	public boolean step(float speed, byte attackMode, boolean forward, float distance, boolean horizontal) {
		if (horizontal)
			x = targetX;
		else
			y = posY;
		return false;
	}
}
