package com.game.app.logic.event;

/**
 * What an effect runs on; effects that act on actors take an actor context.
 */
public interface EffectExecutor {
}
