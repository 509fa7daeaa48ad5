/*
 * Base fixture for the UI add-in tests. Before each test it binds a script context, a sprite
 * manager, a resource manager and a layout updater to a fresh add-in and initialises it; after
 * each test it disposes the add-in. Its fluent writers append big-endian records to one shared
 * buffer, which dialog() turns into an asset, so the order of writer calls is the file layout.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import static com.game.platform.system.TestAssets.asset;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.LoadContext;
import com.game.addin.common.InitParams;
import com.game.addin.ui.layout.LayoutUpdater;
import com.game.addin.ui.resource.ResourceManager;
import com.game.addin.ui.script.ScriptContext;
import com.game.addin.ui.sprite.SpriteManager;
import com.game.engine.skeleton.Bone;
import com.game.platform.system.Canvas;
import com.game.platform.system.Player;

import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

abstract class UiTest {
	final ScriptContext ctx = new ScriptContext();
	/**
	 * Shared log that scripts and listeners append to; tests compare it whole.
	 */
	final List<Object> calls = new ArrayList<>();
	/**
	 * A 320 by 240 bitmap backs every frame's canvas, so pixel checks and text checks read the
	 * same screen.
	 */
	final Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
	final android.graphics.Canvas screen = new android.graphics.Canvas(bitmap);
	final Canvas canvas = new Canvas(screen);
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final DataOutputStream out = new DataOutputStream(bytes);
	UIAddin addin;

	@Before
	public void start() throws Exception {
		addin = new UIAddin();
		for (Object part : new Object[] {ctx, new SpriteManager(new LoadContext(new Bone[0], new Player[0])), new ResourceManager(), new LayoutUpdater()})
			addin.bindContext(null, part);
		addin.onInit(new InitParams());
		// Animation 5 exists as an asset in every test, so forms may list it without further
		// setup.
		asset("ui/anim/5.ani", new byte[] {0, 1, 1, 0, 0});
	}

	@After
	public void stop() {
		addin.dispose();
	}

	UiTest anims(int... ids) throws IOException {
		// The list is a short count followed by one short per id; with no ids it is just a zero
		// count.
		out.writeShort(ids.length);
		for (int id : ids)
			out.writeShort(id);
		return this;
	}

	UiTest el(int kind, int left, int top, int width, int height) throws IOException {
		return el(kind, left, top, width, height, true, true, "");
	}

	/**
	 * An element is a kind byte, four shorts for left, top, width and height, the enabled and
	 * visible flags, and its text.
	 */
	UiTest el(int kind, int left, int top, int width, int height, boolean enabled, boolean visible, String text) throws IOException {
		out.writeByte(kind);
		for (int v : new int[] {left, top, width, height})
			out.writeShort(v);
		return b(enabled, visible).str(text);
	}

	UiTest b(boolean... values) throws IOException {
		for (boolean v : values)
			out.writeBoolean(v);
		return this;
	}

	UiTest str(String s) throws IOException {
		out.writeUTF(s);
		return this;
	}

	UiTest n(int children) throws IOException {
		out.writeInt(children);
		return this;
	}

	UiTest form(String name, int left, int top, int width, int height, boolean penetrate, boolean outside, int children) throws IOException {
		// A form file with no animations, a kind-4 root, the form name, the two flags and its
		// child count; the children's records must follow.
		return anims().el(4, left, top, width, height).str(name).b(penetrate, outside).n(children);
	}

	Form dialog(String name) throws Exception {
		// Resetting the buffer after publishing makes the next file start empty.
		asset("ui/" + name, bytes.toByteArray());
		bytes.reset();
		return addin.createDialog(name);
	}

	/**
	 * The file must build, since the form is shown at once; one frame then processes the showing.
	 */
	Form shown(String name) throws Exception {
		Form form = dialog(name);
		form.showDialog();
		frame();
		return form;
	}

	void frame() {
		addin.render(canvas, true);
	}

	void mouse(int type, int x, int y) {
		addin.onMouseEvent(type, x, y, 0, 0, 0);
	}

	List<String> texts() {
		// Reads the shadow canvas's text history, which spans every frame since the test began.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < shadowOf(screen).getTextHistoryCount(); i++)
			texts.add(shadowOf(screen).getDrawnTextEvent(i).text);
		return texts;
	}
}
