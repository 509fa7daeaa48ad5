package com.game.core.app;

/**
 * The application that addins are bound into.
 */
public interface AppContext {
}
