package com.game.battle.effect.base;

import com.game.engine.render.layer.Target;
import com.game.engine.render.scene.Layout;

/**
 * An actor in battle as the render layers see it: its layout and its 32 flag bits.
 */
public class Context2 implements Target {
	protected Layout layout;
	protected int flags;

	public Layout getLayout() {
		return layout;
	}

	public boolean checkFlag(int mask) {
		return (flags & mask) == mask;
	}
}
