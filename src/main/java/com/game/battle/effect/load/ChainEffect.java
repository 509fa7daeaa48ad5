/*
 * Applies a chained effect by computing a value and forwarding kind, param, value and extra to
 * EffectProcessor.process. The value is either a fixed int read from the stream or, at apply time,
 * resolveValue on a source. That source is the user when self is set; otherwise it is findTarget's
 * result resolved through the user, or the user when findTarget returns null. When the source is a
 * FighterGroup, the effect fans out over the user's members.
 */
package com.game.battle.effect.load;

import com.game.client.battle.combat.base.BattleAction;
import com.game.client.battle.combat.base.Fighter;
import com.game.client.battle.combat.base.FighterGroup;
import com.game.client.logic.EffectProcessor;

import java.io.DataInputStream;
import java.util.List;

public class ChainEffect extends Effect {
	
	private boolean fixed;
	private boolean self;
	private byte kind;
	private short param;
	private byte extra;
	private short searchId;
	private byte searchType;
	private short searchParam;
	private int fixedValue;
	
	@Override
	public void read(DataInputStream in) throws Exception {
		kind = in.readByte();
		param = in.readShort();
		extra = in.readByte();
		fixed = in.readBoolean();
		
		// The record layout branches on fixed: either one int follows, or the self flag plus the
		// three search fields.
		if (fixed) {
			fixedValue = in.readInt();
		} else {
			self = in.readBoolean();
			searchId = in.readShort();
			searchType = in.readByte();
			searchParam = in.readShort();
		}
	}
	
	@Override
	public void apply(Fighter user, BattleAction act, Fighter target) {
		if (fixed) {
			// A null source is fine here because applyTo uses fixedValue and never calls
			// resolveValue when fixed is set.
			applyTo(null, target);
		} else if (!self) {
			Fighter found = findTarget(user, searchId, searchType);
			Fighter source = (found == null) ? user : user.resolveTarget(found);
			if (source instanceof FighterGroup) {
				List<Fighter> units = user.getMembers();
				int size = user.size();
				for (int i = 0; i < size; i++) {
					applyTo(units.get(i), target);
				}
			} else {
				applyTo(source, target);
			}
		} else {
			applyTo(user, target);
		}
	}
	
	/**
	 * 对某个目标执行效果
	 * @param user	效果使用者
	 * @param target	效果作用于
	 */
	private void applyTo(Fighter user, Fighter target) {
		int value;
		if (fixed) {
			value = fixedValue;
		} else {
			value = resolveValue(user, searchType, searchParam);
		}
		// 类型3、4、6、7不传入目标
		if (kind == 3 || 
			kind == 4 ||
			kind == 6 ||
			kind == 7) {
			EffectProcessor.process(null, kind, param, value, extra);
		} else {
			EffectProcessor.process(target, kind, param, value, extra);
		}
	}
}
