/*
 * Delegates perform to Behavior only while isBlocked returns false; blocked calls do nothing.
 */
package com.game.battle.effect.base;

import com.game.client.battle.combat.BattleScene;

public class SkipEffect extends Behavior {
	
	public SkipEffect(BattleScene scene) {
		super(scene);
	}
	
	@Override
	public void perform() {
		// 被阻止时不执行
		if (!isBlocked())
			super.perform();
	}
}
