package com.game.engine.render.layer;

/**
 * Something a render layer draws and filters.
 */
public interface Target {
}
