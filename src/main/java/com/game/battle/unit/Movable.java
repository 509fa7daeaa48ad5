/*
 * Moves a unit out and back as a small state machine driven by update. startMove loads progress
 * with a distance and enters state 1. moveOut spends progress by speed each tick, while moveBack
 * accumulates it up to the arena's move limit. Both build a goal from the current position and
 * getMaxX, call step, and record any vertical drift in offsetY. step's boolean result advances the
 * states from 2 to 6.
 */
package com.game.battle.unit;

import com.game.client.battle.arena.Arena;

public abstract class Movable extends Action {
	
	public short posX;
	public short posY;
	public short targetX;
	
	protected byte state;
	protected byte moveMode = 1;
	private float progress;
	/**
	 * How far vertical moves have taken the unit from its place.
	 */
	private short offsetY;
	
	public void startMove(int dist) {
		progress = dist;
		state = 1;
	}
	
	public void stopMove() {
		progress = 0f;
		state = 0;
	}
	
	public void startReturn() {
		progress = 0f;
		state = 6;
		moveMode = 1;		
	}
	
	public byte getState() {
		return state;
	}
	
	/**
	 * 按当前状态更新战斗单元移动。
	 * @param arena 场地
	 * @param sp 速度
	 * @param type 方向类型，0或1
	 * @param attackMode 攻击模式
	 * @param horizontal 为真时修改targetX，否则修改posY
	 */
	public void update(Arena arena, float sp, byte type, byte attackMode, boolean horizontal) {
		switch (state) {
		case 1:
			moveOut(sp, type, attackMode, horizontal);
			break;
		case 2:
			state = 3;
			break;
		case 3:
		case 4:
		case 6:
			moveBack(arena, sp, type, attackMode, horizontal);
			break;
		case 5:
			state = 6;
			break;
		}
	}
	
	private void moveOut(float sp, byte type, byte attackMode, boolean horizontal) {
		progress -= sp;
		boolean hasCol = true;
		if (progress < 0f) {
			progress = 0f;
		} else {
			posX = getX();
			// Removing offsetY recovers the unit's starting y, so each tick measures from that
			// point rather than from the drifted position.
			short homeY = (short) (getY() - offsetY);
			posY = homeY;
			targetX = getMaxX();
			if (type == 0) {
				if (horizontal) {
					targetX += progress;
				} else {
					posY += progress;
				}
			} else if (type == 1) {
				if (horizontal) {
					targetX -= progress;
				} else {
					posY -= progress;
				}
			}
			hasCol = step(sp, attackMode, true, progress, horizontal);
			offsetY = (short) (getY() - homeY);
			if (hasCol) {
				// Setting progress to -sp means the first moveBack tick brings it back to zero,
				// and moveBack returns early while the absolute value of progress is below 1.
				progress = -sp;				
			}
		}
		if (hasCol)
			state = 2;
	}

	private void moveBack(Arena arena, float sp, byte type, byte attackMode, boolean horizontal) {
		if (horizontal) {
			if (targetX == 0)
				return;
		}
		progress += sp;
		short limit = arena.getMoveLimit();
		if (progress > limit)
			progress = limit;
		else if (Math.abs(progress) < 1)
			return;
				
		boolean hasCol;
		posX = getX();
		short homeY = (short) (getY() - offsetY);
		posY = homeY;
		targetX = getMaxX();
		if (type == 0) {
			if (horizontal) {
				targetX -= progress;
			} else {
				posY -= progress;
			}
		} else if (type == 1) {
			if (horizontal) {
				targetX += progress;
			} else {
				posY += progress;
			}
		}
		hasCol = step(sp, attackMode, moveMode == 2, progress, horizontal);
		offsetY = (short) (getY() - homeY);
		if (hasCol) {
			progress = 0f;
			// In state 6, a true step keeps state 6 with progress reset. A false step drops to
			// state 3, and the next non-colliding tick moves on to 4.
			if (state != 6) {
				state = 5;
				return;
			}
		} else if (state == 6) {
			state = 3;
			return;
		}
		if (state == 3)
			state = 4;
	}

	public abstract boolean step(float speed, byte attackMode, boolean forward, float distance, boolean horizontal);
	
	public abstract short getMaxX();
}
