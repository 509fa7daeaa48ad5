package com.game.engine.render.layer;

/**
 * Decides per drawing mode whether a target is drawn.
 */
public interface Filter {
	boolean accepts(int mode, Target target);
}
