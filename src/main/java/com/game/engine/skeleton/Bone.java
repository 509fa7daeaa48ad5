package com.game.engine.skeleton;

/**
 * One bone of a skeleton: the offset it moves the parts bound to it by.
 */
public class Bone {
	public int x;
	public int y;
}
