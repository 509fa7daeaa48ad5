package com.game.battle.effect.base;

import com.game.client.battle.combat.BattleScene;

/**
 * Something a battle does; the base marks itself performed.
 */
public class Behavior {
	protected final BattleScene scene;
	protected boolean blocked;
	protected boolean performed;

	public Behavior(BattleScene scene) {
		this.scene = scene;
	}

	public void perform() {
		performed = true;
	}

	protected boolean isBlocked() {
		return blocked;
	}
}
