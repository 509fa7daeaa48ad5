package com.game.app.logic.event;

import com.game.app.logic.actor.core.Context;

/**
 * A task that drives one actor frame by frame and reports to its listener when done.
 */
public abstract class ActorTask {
	public interface Listener {
		void onTaskDone(Context context, ActorTask task);
	}

	public short actorId;
	protected Listener callback;

	public void start(Context context, Listener listener) {
		callback = listener;
	}

	public abstract void update(Context context);

	public void clear() {
		callback = null;
	}
}
