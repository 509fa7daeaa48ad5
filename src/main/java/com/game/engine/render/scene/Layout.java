package com.game.engine.render.scene;

import com.game.battle.effect.base.Context2;

/**
 * A layout condition: a context meets it when it has every flag bit of the mask.
 */
public class Layout {
	private final int mask;

	public Layout(int mask) {
		this.mask = mask;
	}

	public boolean test(Context2 context) {
		return context.checkFlag(mask);
	}
}
