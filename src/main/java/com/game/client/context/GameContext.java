/*
 * Keeps one context, built when the class loads, so every getHud caller shares the same battle
 * heads-up display.
 */
package com.game.client.context;

import com.game.client.battle.hud.BattleHud;

/**
 * The running game's shared state.
 */
public class GameContext {
	private static final GameContext instance = new GameContext();
	private final BattleHud hud = new BattleHud();

	public static GameContext getInstance() {
		return instance;
	}

	public BattleHud getHud() {
		return hud;
	}
}
