/*
 * Abstract base for battle effects: each subclass reads its own fields from a stream and later
 * applies them to a user and a target. readEffects builds an array from an int count, followed for
 * each effect by a type byte and that effect's payload.
 */
package com.game.battle.effect.load;

import com.game.client.battle.combat.base.BattleAction;
import com.game.client.battle.combat.base.Fighter;
import com.game.client.battle.data.EffectData;
import com.game.core.data.Executable;

import java.io.DataInputStream;

/**
 * 技能效果基础类。
 */
public abstract class Effect extends EffectData implements Executable {
	/**
	 * 执行效果。
	 * @param user	效果使用者
	 * @param act	动作
	 * @param target	效果作用于
	 */
	public abstract void apply(Fighter user, BattleAction act, Fighter target);
	
	/**
	 * 从数据流读取所有效果。
	 * @param in 数据流
	 * @return 所有效果，数量不大于0时为null
	 * @throws Exception 读取数据失败
	 */
	public static Effect[] readEffects(DataInputStream in) throws Exception {
		int count = in.readInt();
		// A count of zero or less returns null rather than an empty array, so callers must check
		// for null.
		if (count > 0) {
			Effect[] effects = new Effect[count];
			for (int i = 0; i < count; ++i) {
				byte type = in.readByte();
				switch (type) {
				case 0:
					effects[i] = new ChainEffect();
					break;
				case 1:
					effects[i] = new StatusEffect();
					break;
				case 2:
					effects[i] = new RemoveBuffEffect();
					break;
				case 3:
					effects[i] = new AttackEffect();
					break;
				case 4:
					effects[i] = new AddBuffEffect();
					break;
				}
				effects[i].read(in);
			}
			return effects;
		}
		
		return null;
	}
}
