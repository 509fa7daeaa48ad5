/*
 * Base class for the game's Robolectric tests. start deletes the data files, writes them anew when
 * asked, and launches the app's launcher activity. frame advances the main looper by 40 ms and
 * paints the game canvas onto a 240 by 160 bitmap whose drawText only records strings, and tap
 * sends a down and an up at a point. W builds the binary data and UI files and stores them with
 * TestAssets. Subclasses share app, canvas and drawn, and call start before frame or tap, since
 * both use canvas.
 */
package com.game.client.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import com.game.app.core.GameCanvas;
import com.game.client.app.GameApp;
import com.game.platform.system.TestAssets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game's activity on data and UI files that a test writes, paints its frames and
 * sends it touches.
 */
abstract class GameTest {
	/**
	 * Each method appends big-endian values through DataOutputStream and returns this, so records
	 * chain; asset stores everything written so far and leaves the buffer as it is.
	 */
	static final class W {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);

		W b(int... values) throws IOException {
			for (int v : values) out.writeByte(v);
			return this;
		}

		W s(int... values) throws IOException {
			for (int v : values) out.writeShort(v);
			return this;
		}

		W i(int... values) throws IOException {
			for (int v : values) out.writeInt(v);
			return this;
		}

		/**
		 * writeUTF puts a two-byte length before each string.
		 */
		W u(String... values) throws IOException {
			for (String v : values) out.writeUTF(v);
			return this;
		}

		/** An element record: kind, box, enabled and visible, no text. */
		W el(int kind, int left, int top, int width, int height) throws IOException {
			return b(kind).s(left, top, width, height).b(1, 1).u("");
		}

		W asset(String name) throws Exception {
			TestAssets.asset(name, bytes.toByteArray());
			return this;
		}
	}

	GameApp app;
	GameCanvas canvas;
	final List<String> drawn = new ArrayList<>();

	GameApp start(boolean data) throws Exception {
		// The six files are deleted first, so a start without data does not see what an earlier
		// start with data wrote; head.bin is not in this list.
		for (String name : new String[] { "texts.dat", "language.dat", "items.dat", "choices.dat", "variables.dat", "scene.dat" })
			Files.deleteIfExists(TestAssets.file(name).toPath());
		if (data) {
			// Six texts follow their count; the escaped \\n in the Java source puts a backslash
			// and an n into the file, not a newline.
			new W().s(6).u("Hello there world\\nbye", "Yes", "No", "[0XFFFF0000]Hello there[\\]world", "Hi", "Hi\\nthe [0XFFFF0000]red[\\] key").asset("texts.dat");
			new W().u("en").asset("language.dat");
			new W().s(1).u("Ann").asset("items.dat");
			new W().s(1).u("Pick one").s(0, 2).i(1, 2).asset("choices.dat");
			new W().s(0, 2).asset("variables.dat");
			new W().b(0, 0, 0).s(1, 1).b(1, 1, 1, 1, 1, 1).s(0, 0, 100, 100).b(0).s(4, 4, 0, 0, 1, 0, 0, 4, 4).i(0xFF0000FF).b(-1).asset("head.bin");
			// scene.dat refers to head.bin by name.
			new W().b(0).s(10, 10, 0, 0, 1, 1, 2, 3, 4, 5).u("head.bin").asset("scene.dat");
		}
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through its launch lifecycle before get returns it.
		app = Robolectric.buildActivity(GameApp.class, launch).setup().get();
		canvas = GameCanvas.getInstance();
		return app;
	}

	/** Runs a frame, then paints the game and records each text drawn with its colour and y. */
	android.graphics.Canvas frame() {
		// Runs the work posted to the main looper that falls due within 40 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		// drawn is cleared for each frame, so it holds only the texts of the latest paint.
		drawn.clear();
		android.graphics.Canvas screen = new android.graphics.Canvas(Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				// Each entry reads text#colour@x,y, with the colour in lower-case hex including
				// alpha and the coordinates cut to int; since super is not called, no text reaches
				// the bitmap.
				drawn.add(text + "#" + Integer.toHexString(paint.getColor()) + "@" + (int) x + "," + (int) y);
			}
		};
		canvas.draw(screen);
		// The canvas is returned so tests can inspect its painted rectangles through shadowOf.
		return screen;
	}

	void tap(int x, int y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

}
