package com.game.app.logic.actor.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A scene: its actors by id on a width x height ground, its camera and its screen effect.
 */
public class Scene {
	private final byte type;
	final int width;
	final int height;
	private final Map<Short, Context> actors = new HashMap<>();
	private final Camera camera = new Camera();
	public boolean screenEffect;
	public short effectDelay;
	public byte effectGroupA;
	public byte effectGroupB;

	public Scene(byte type, int width, int height) {
		this.type = type;
		this.width = width;
		this.height = height;
	}

	public void add(Context actor) {
		actors.put(actor.id, actor);
		actor.scene = this;
	}

	public Context getActor(short id) {
		return actors.get(id);
	}

	public byte getType() {
		return type;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setScreenEffect(boolean enabled, short delay, byte groupA, byte groupB) {
		screenEffect = enabled;
		effectDelay = delay;
		effectGroupA = groupA;
		effectGroupB = groupB;
	}

	/**
	 * Whether (x, y) is on the ground and, when a mover is given, free of the other actors.
	 */
	boolean isFree(int x, int y, Context mover) {
		if (x < 0 || y < 0 || x >= width || y >= height)
			return false;
		if (mover != null)
			for (Context actor : actors.values())
				if (actor != mover && actor.posX == x && actor.posY == y)
					return false;
		return true;
	}
}
