package com.game.app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.DalraRex.SFM_3UtiQNdLt7l.scroll.UIAddin;
import com.game.client.input.Input;
import com.game.platform.system.Canvas;

import com.game.app.logic.actor.core.Scene;
import com.game.app.ui.GameView;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's view: it holds the game views by id, the texts and the current scene, and runs the
 * frames, each of which updates the shown view and invalidates. It paints the shown view and the
 * UI addin, hands touches to the UI addin (down 0, up 1, move 2) and the confirm key (enter or
 * the d-pad centre) to Input as key 65536.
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
		setFocusable(true);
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
		Input.clear();
		invalidate();
		handler.postDelayed(frame, frameDelay);
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		Canvas g = new Canvas(canvas);
		if (shown != null)
			shown.paint(g);
		UIAddin.getInstance().render(g, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int type = action == MotionEvent.ACTION_DOWN ? 0 : action == MotionEvent.ACTION_UP ? 1 : action == MotionEvent.ACTION_MOVE ? 2 : -1;
		if (type >= 0)
			UIAddin.getInstance().onMouseEvent(type, (int) event.getX(), (int) event.getY(), 0, 0, event.getPointerId(0));
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER)
			return super.onKeyDown(keyCode, event);
		Input.press(65536);
		return true;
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
