package com.game.app.logic.actor.core;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.FrameSet;
import com.game.app.logic.event.EffectExecutor;
import com.game.client.core.scene.actor.ActorContext;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * An actor of a scene. Base info slots: 7 x, 8 y, 14 facing, 15 depth, 16 move direction.
 * Directions: 0 lowers y, 1 raises y, 2 lowers x, 3 raises x; a move is one unit.
 */
public class Context implements EffectExecutor, ActorContext {
	private static final int[] DX = { 0, 0, -1, 1 };
	private static final int[] DY = { -1, 1, 0, 0 };

	public final short id;
	public final short[] baseInfo = new short[17];
	private final short[][] infoTables = { baseInfo };
	public final int[] values;
	public final int[] properties;
	public final short[] params = new short[3];
	public short action;
	public int posX;
	public int posY;
	private short state;
	private int flags;
	Scene scene;
	public FrameSet frameSet;
	private byte[] path;
	private int pathPos;

	public Context(short id, int valueCount, int propertyCount) {
		this.id = id;
		values = new int[valueCount];
		properties = new int[propertyCount];
	}

	public Scene getScene() {
		return scene;
	}

	@Override
	public FrameSet getFrameSet() {
		return frameSet;
	}

	public void setAction(short action) {
		this.action = action;
	}

	/**
	 * Sets the facing; a moving actor also takes it as its move direction.
	 */
	public void setDirection(byte direction, boolean moving) {
		baseInfo[14] = direction;
		if (moving)
			baseInfo[16] = direction;
	}

	/**
	 * Reads a slot of a base-info table; table 0 is the only one.
	 */
	public int getBaseInfo(int table, int slot) {
		return infoTables[table][slot];
	}

	public void setBaseInfo(int slot, short value) {
		baseInfo[slot] = value;
		setPosition(baseInfo[7], baseInfo[8]);
	}

	public void configure(short a, short b, short c) {
		params[0] = a;
		params[1] = b;
		params[2] = c;
	}

	public void setProperty(int index, int value) {
		properties[index] = value;
	}

	public short getState() {
		return state;
	}

	public void setState(short state) {
		this.state = state;
	}

	public void setFlag(int mask) {
		flags |= mask;
	}

	public void clearFlag(int mask) {
		flags &= ~mask;
	}

	public boolean checkFlag(int mask) {
		return (flags & mask) == mask;
	}

	public void setPosition(int x, int y) {
		posX = x;
		posY = y;
		baseInfo[7] = (short) x;
		baseInfo[8] = (short) y;
	}

	/**
	 * One step in the move direction; false when the scene's edge or, unless passing through,
	 * another actor blocks it.
	 */
	public boolean move(boolean through) {
		int x = posX + DX[baseInfo[16]];
		int y = posY + DY[baseInfo[16]];
		if (!scene.isFree(x, y, through ? null : this))
			return false;
		setPosition(x, y);
		return true;
	}

	public void resetPath() {
		path = null;
		pathPos = 0;
	}

	/**
	 * One step along the shortest path to (x, y), planned on the first call and planned again when
	 * a step is blocked; turn also sets the facing. False once the path is walked or none exists.
	 */
	public boolean moveAlongPath(boolean through, boolean turn, short x, short y) {
		if (path == null)
			path = findPath(x, y, through);
		if (path == null || pathPos == path.length)
			return false;
		if (turn)
			setDirection(path[pathPos], true);
		else
			baseInfo[16] = path[pathPos];
		if (move(through))
			pathPos++;
		else
			resetPath();
		return true;
	}

	private byte[] findPath(int tx, int ty, boolean through) {
		int w = scene.width;
		int start = posY * w + posX;
		int[] from = new int[w * scene.height];
		Arrays.fill(from, -1);
		from[start] = start;
		ArrayDeque<Integer> open = new ArrayDeque<>();
		open.add(start);
		while (!open.isEmpty()) {
			int cell = open.poll();
			if (cell == ty * w + tx) {
				int n = 0;
				for (int c = cell; c != start; c = from[c])
					n++;
				byte[] route = new byte[n];
				for (int c = cell; c != start; c = from[c]) {
					int step = c - from[c];
					route[--n] = (byte) (step == -w ? 0 : step == w ? 1 : step == -1 ? 2 : 3);
				}
				return route;
			}
			for (int d = 0; d < 4; d++) {
				int x = cell % w + DX[d];
				int y = cell / w + DY[d];
				if (scene.isFree(x, y, through ? null : this) && from[y * w + x] < 0) {
					from[y * w + x] = cell;
					open.add(y * w + x);
				}
			}
		}
		return null;
	}
}
