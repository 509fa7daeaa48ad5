package com.game.client.battle.combat.base;

/**
 * A fighter that stands for a group: effects that find it run for each member instead.
 */
public class FighterGroup extends Fighter {
}
