package com.game.app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.game.app.logic.actor.core.Scene;
import com.game.app.ui.GameView;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's view: it holds the game views by id, the texts and the current scene, and runs the
 * frames, each of which updates the shown view and invalidates.
 */
public class GameCanvas extends View {
	private static GameCanvas instance;
	private final Map<Integer, GameView> views = new HashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = this::frame;
	private int frameDelay;
	private GameView shown;
	private String[] texts = {};
	private Scene scene;

	public GameCanvas(android.content.Context context) {
		super(context);
		instance = this;
	}

	public static GameCanvas getInstance() {
		return instance;
	}

	public void setView(int id, GameView view) {
		views.put(id, view);
	}

	public GameView getView(int id) {
		return views.get(id);
	}

	public void showView(int id) {
		shown = views.get(id);
	}

	/**
	 * Runs a frame every 1000 / fps ms; a rate of 0 or less stops the frames.
	 */
	public void setFps(int fps) {
		handler.removeCallbacks(frame);
		if (fps > 0) {
			frameDelay = 1000 / fps;
			handler.postDelayed(frame, frameDelay);
		}
	}

	private void frame() {
		if (shown != null)
			shown.update();
		invalidate();
		handler.postDelayed(frame, frameDelay);
	}

	public void setTexts(String[] texts) {
		this.texts = texts;
	}

	public String getText(int id) {
		return texts[id];
	}

	public void setSceneAddin(Scene scene) {
		this.scene = scene;
	}

	public Scene getSceneAddin() {
		return scene;
	}
}
