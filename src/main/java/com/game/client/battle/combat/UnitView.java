package com.game.client.battle.combat;

/**
 * What shows a unit: it plays the unit's animations and redraws it.
 */
public interface UnitView {
	void playAnimation(byte flipMode, byte blendMode, byte rotation, byte loopMode);

	void refresh();
}
