package com.game.app.ui;

import com.game.app.core.GameCanvas;
import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.ActorTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs movement steps: each starts on its actor of the current scene and is updated every frame
 * until it reports that it is done.
 */
public class MovementView implements GameView, ActorTask.Listener {
	private final List<ActorTask> running = new ArrayList<>();

	public void setSteps(ActorTask[] steps) {
		running.clear();
		for (ActorTask step : steps) {
			running.add(step);
			step.start(actor(step), this);
		}
	}

	@Override
	public void update() {
		for (ActorTask task : running.toArray(new ActorTask[0]))
			task.update(actor(task));
	}

	@Override
	public void onTaskDone(Context context, ActorTask task) {
		running.remove(task);
	}

	private static Context actor(ActorTask task) {
		return GameCanvas.getInstance().getSceneAddin().getActor(task.actorId);
	}
}
