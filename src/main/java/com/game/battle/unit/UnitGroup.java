/*
 * Movable unit that holds a list of Fighter members, created on the first add and released by
 * dispose.
 */
package com.game.battle.unit;

import com.game.client.battle.combat.base.Fighter;
import com.game.common.lifecycle.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class UnitGroup extends Movable implements Disposable {
	
	private List<Fighter> members;
	
	/**
	 * 往Group中加入指定单元。已存在时不加入。
	 * @param member 待加入单元
	 * @return 是否添加成功
	 */
	public boolean addIfAbsent(Fighter member) {
		if (members == null)
			members = new ArrayList<Fighter>();
		// Membership is checked with List.contains, so duplicates are judged by equals.
		if (!members.contains(member)) {
			return members.add(member);
		}
		return false;
	}
	
	/**
	 * 往Group中加入指定单元。不会超过上限。
	 * @param member 待加入单元
	 * @param limit 上限
	 * @return 是否添加成功
	 */
	public boolean addLimited(Fighter member, int limit) {
		// The list is sized to limit only when created here. A later call with a larger limit can
		// still grow it past the first limit.
		if (members == null)
			members = new ArrayList<Fighter>(limit);
		if (members.size() < limit) {
			return members.add(member);
		}
		return false;
	}
	
	public void removeMember(UnitGroup member) {
		if (members != null)
			members.remove(member);
	}
	
	public void clearMembers() {
		if (members != null)
			members.clear();
	}
	
	public List<Fighter> getMembers() {
		// Returns the live list itself, which is null before the first add and after dispose.
		return members;
	}
	
	public int size() {
		return members != null ? members.size() : 0;
	}
	
	@Override
	public void dispose() {
		if (members != null) {
			members.clear();
			members = null;
		}
	}
}
