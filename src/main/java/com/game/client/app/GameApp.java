/*
 * Builds the game when the activity is created: it registers the movement view as view 2 and the
 * paged text dialog as view 9, reads the data assets into the canvas, the game data and the scene,
 * and only then creates the scene manager and the UI addin, binds four parts to the addin, shows
 * the canvas and starts the frames. A failure while reading ends onCreate with an
 * IllegalStateException. The getters hand out the shared data, the script objects, the game state
 * and the language.
 */
package com.game.client.app;

import android.app.Activity;
import android.os.Bundle;

import com.DalraRex.SFM_3UtiQNdLt7l.scroll.UIAddin;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.FrameSet;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.LoadContext;
import com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects.Variables;
import com.game.addin.common.InitParams;
import com.game.addin.ui.layout.LayoutUpdater;
import com.game.addin.ui.resource.ResourceManager;
import com.game.addin.ui.script.ScriptContext;
import com.game.addin.ui.sprite.SpriteManager;
import com.game.app.core.GameCanvas;
import com.game.app.logic.actor.core.Context;
import com.game.app.logic.actor.core.Scene;
import com.game.app.ui.MovementView;
import com.game.client.core.data.ChoiceData;
import com.game.client.core.data.DataEntry;
import com.game.client.core.data.ItemData;
import com.game.client.core.script.ScriptAddin;
import com.game.client.dialog.PagedTextDialog;
import com.game.client.dialog.SceneManager;
import com.game.core.app.AppContext;
import com.game.engine.skeleton.Bone;
import com.game.platform.system.Assets;
import com.game.platform.system.Player;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The game's activity: it loads the game's data, joins the canvas, its views and the UI addin,
 * and runs the frames.
 */
public class GameApp extends Activity implements AppContext {
	private static final int FPS = 30;
	private static GameApp instance;
	private final GameDataAddin gameData = new GameDataAddin();
	private final ScriptAddin scriptAddin = new ScriptAddin();
	private final ScriptContext scriptContext = new ScriptContext();
	/**
	 * Starts with empty bones and players and is replaced while scene.dat is read, so anything
	 * created after load receives the scene's context.
	 */
	private LoadContext loadContext = new LoadContext(new Bone[0], new Player[0]);
	/**
	 * Stays empty unless language.dat is present.
	 */
	private String language = "";
	private int gameState;

	public static GameApp getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		GameCanvas canvas = new GameCanvas(this);
		// These ids are the keys showView looks up; no view is shown here.
		canvas.setView(2, new MovementView());
		canvas.setView(9, new PagedTextDialog());
		try {
			load(canvas);
		} catch (Exception e) {
			// onCreate cannot throw checked exceptions, so a read failure is wrapped.
			throw new IllegalStateException(e);
		}
		// Created after load so it gets the load context built from scene.dat, not the empty
		// default.
		new SceneManager(loadContext);
		UIAddin ui = new UIAddin();
		ui.onInit(new InitParams());
		for (Object part : new Object[] { scriptContext, new SpriteManager(loadContext), new ResourceManager(), new LayoutUpdater() })
			ui.bindContext(this, part);
		setContentView(canvas);
		// At 30 fps the frame delay is 1000 / 30 = 33 ms.
		canvas.setFps(FPS);
	}

	/**
	 * Reads each table from its asset; a missing file leaves the table empty.
	 */
	private void load(GameCanvas canvas) throws Exception {
		// Format: a short count, then that many UTF strings.
		read("texts.dat", in -> {
			String[] texts = new String[in.readShort()];
			for (int i = 0; i < texts.length; i++)
				texts[i] = in.readUTF();
			canvas.setTexts(texts);
		});
		read("language.dat", in -> language = in.readUTF());
		read("items.dat", in -> {
			gameData.items = new DataEntry[in.readShort()];
			for (int i = 0; i < gameData.items.length; i++)
				gameData.items[i] = new ItemData(in.readUTF());
		});
		// Each choice is a UTF text, a short slot, a short count, then that many ints.
		read("choices.dat", in -> {
			gameData.choices = new DataEntry[in.readShort()];
			for (int i = 0; i < gameData.choices.length; i++) {
				String text = in.readUTF();
				short slot = in.readShort();
				int[] ids = new int[in.readShort()];
				for (int j = 0; j < ids.length; j++)
					ids[j] = in.readInt();
				gameData.choices[i] = new ChoiceData(text, slot, ids);
			}
		});
		read("variables.dat", in -> Variables.init(in.readShort(), in.readShort()));
		// A 0 x 0 placeholder keeps getSceneAddin non-null when scene.dat is missing; on it isFree
		// is false for every point.
		canvas.setSceneAddin(new Scene((byte) 0, 0, 0));
		// Format: byte type, short width, short height, short bone and player counts, short actor
		// count, then per actor a short id, value count, property count, x and y, and a UTF
		// animation path; Java evaluates the arguments left to right, which fixes this order.
		read("scene.dat", in -> {
			Scene scene = new Scene(in.readByte(), in.readShort(), in.readShort());
			Bone[] bones = new Bone[in.readShort()];
			Player[] players = new Player[in.readShort()];
			for (int i = 0; i < bones.length; i++)
				bones[i] = new Bone();
			for (int i = 0; i < players.length; i++)
				players[i] = new Player();
			// Replaced before the actors are read so their frame sets load with the new bones and
			// players.
			loadContext = new LoadContext(bones, players);
			for (int i = in.readShort(); i > 0; i--) {
				Context actor = new Context(in.readShort(), in.readShort(), in.readShort());
				actor.setPosition(in.readShort(), in.readShort());
				String animation = in.readUTF();
				// An empty path leaves the actor's frameSet null.
				if (!animation.isEmpty())
					actor.frameSet = FrameSet.load(animation, loadContext);
				scene.add(actor);
			}
			// The scene replaces the placeholder only after every actor has been read.
			canvas.setSceneAddin(scene);
		});
	}

	private interface Table {
		void read(DataInputStream in) throws Exception;
	}

	/**
	 * Only a FileNotFoundException from opening counts as a missing table; any other error
	 * propagates, and the stream is closed even when the table reader throws.
	 */
	private static void read(String name, Table table) throws Exception {
		InputStream stream;
		try {
			stream = Assets.open(name);
		} catch (FileNotFoundException e) {
			return;
		}
		try (DataInputStream in = new DataInputStream(stream)) {
			table.read(in);
		}
	}

	public GameDataAddin getGameDataAddin() {
		return gameData;
	}

	public ScriptAddin getScriptAddin() {
		return scriptAddin;
	}

	/**
	 * Where the game's script functions are put, to be called by name.
	 */
	public ScriptContext getScriptContext() {
		return scriptContext;
	}

	public void setGameState(int gameState) {
		this.gameState = gameState;
	}

	public int getGameState() {
		return gameState;
	}

	public String getLanguage() {
		return language;
	}
}
