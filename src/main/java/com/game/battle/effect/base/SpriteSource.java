/*
 * Declares read-only accessors for one frame's battle data, plus positionRect2, which takes two
 * offsets and a mode and yields a Rect.
 */
package com.game.battle.effect.base;

import com.game.core.geom.shape.Rect;

/**
 * The battle data of one animation frame.
 */
public interface SpriteSource {
	short randomFrame();

	short randomPart();

	short randomVariant();

	short randomOther();

	short getHitWidth();

	short getHitX();

	short getHitY();

	byte getType();

	int getEndTick();

	byte getExtra();

	Rect positionRect2(short dx, short dy, short mode);
}
