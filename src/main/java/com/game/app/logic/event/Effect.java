package com.game.app.logic.event;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.actor.core.Scene;

import java.io.DataInputStream;

/**
 * A script record: loaded from a stream, then executed; execute answers 0 when done and 1 to wait.
 */
public abstract class Effect {
	/**
	 * Receives an effect's result.
	 */
	public interface Callback {
		void onResult(byte result);
	}

	protected Callback callback;

	public abstract void load(DataInputStream in) throws Exception;

	public abstract byte execute(EffectExecutor executor);

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void clear() {
		callback = null;
	}

	protected Context findActor(Scene scene, short id) {
		return scene.getActor(id);
	}
}
