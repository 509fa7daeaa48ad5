/*
 * Abstract source of x and y whose subclasses supply the coordinates; mirroring is off by default.
 */
package com.game.battle.unit;

/**
 * 位置数据。
 */
public abstract class Position {
	/**
	 * 是否镜像显示。
	 * @return 默认false
	 */
	public boolean isFlipped() {
		return false;
	}
	
	public abstract short getX();
	public abstract short getY();
}
