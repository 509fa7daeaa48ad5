package com.game.client.battle.combat.base;

/**
 * The action a fighter takes in a turn.
 */
public interface BattleAction {
}
