package com.game.addin.common;

/**
 * What an addin is started with.
 */
public class InitParams {
}
