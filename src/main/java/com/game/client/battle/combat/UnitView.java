package com.game.client.battle.combat;

/**
 * Stands in for the battle renderer's view of a unit: it keeps the animation it was told to
 * play, with its flip, blend, rotation and loop modes, and how often it was asked to redraw.
 */
public class UnitView {
	public byte flipMode, blendMode, rotation, loopMode;
	public int refreshes;

	public void playAnimation(byte flipMode, byte blendMode, byte rotation, byte loopMode) {
		this.flipMode = flipMode;
		this.blendMode = blendMode;
		this.rotation = rotation;
		this.loopMode = loopMode;
	}

	public void refresh() {
		refreshes++;
	}
}
