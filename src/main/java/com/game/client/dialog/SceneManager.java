package com.game.client.dialog;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.LoadContext;
import com.game.app.core.GameCanvas;
import com.game.client.core.scene.actor.ActorContext;

/**
 * The current scene's running state and the context its animations load and play with. The
 * scene itself is the game canvas's.
 */
public class SceneManager {
	private static SceneManager instance;
	private static boolean active;
	private static boolean paused;
	private final LoadContext loadContext;

	public SceneManager(LoadContext loadContext) {
		this.loadContext = loadContext;
		instance = this;
	}

	public static SceneManager getInstance() {
		return instance;
	}

	public LoadContext getLoadContext() {
		return loadContext;
	}

	public static ActorContext getActor(short id) {
		return GameCanvas.getInstance().getSceneAddin().getActor(id);
	}

	public static boolean isActive() {
		return active;
	}

	public static void activate() {
		active = true;
	}

	public static void setPaused(boolean paused) {
		SceneManager.paused = paused;
	}

	/**
	 * Repaints the scene.
	 */
	public static void refresh() {
		GameCanvas.getInstance().invalidate();
	}
}
