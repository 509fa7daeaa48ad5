/*
 * Checks frame-set loading, playback and drawing. Test streams are written by hand: load() writes
 * a two-group multi-frame set whose records come from frame(), and FrameSet.load reads it back
 * from an asset, optionally masking groups. AnimationPlayer then steps a group with a
 * SpriteListener and draws onto native-graphics bitmaps whose pixels are checked. The test moves a
 * bone and reads player state through its own arrays, which it passed to the LoadContext.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import static com.game.platform.system.TestAssets.asset;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.filter.StateFilter;
import com.game.battle.effect.base.Context2;
import com.game.core.geom.shape.Rect;
import com.game.engine.config.Options;
import com.game.engine.render.scene.Layout;
import com.game.engine.skeleton.Bone;
import com.game.platform.system.Canvas;
import com.game.platform.system.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {
	private final Bone[] bones = { new Bone() };
	private final Player[] players = { new Player(), new Player() };
	private final LoadContext context = new LoadContext(bones, players);

	/** A frame with boxes 1, 2 and the hit box, scale 150%, and one red 10x10 part on bone 0. */
	static void frame(DataOutputStream o, int holdCount, boolean animated, int effectColor) throws IOException {
		// The first three boxes carry a false flag and four shorts each (1 to 4, 5 to 8, 9 to 12),
		// and the third also carries kind byte 13, read back as the hit box kind; the last three
		// carry only a true flag, and rect 3 reads back with zero width.
		for (int box = 0; box < 6; box++) {
			o.writeBoolean(box > 2);
			if (box < 3)
				for (int v = 1; v <= 4; v++) o.writeShort(box * 4 + v);
			if (box == 2) o.writeByte(13);
		}
		o.writeShort(0);
		// The hold count sits before the two 150 scale shorts; the 40 and 10 written below match
		// the scaled width 60 and pivot x 15 at 150%.
		o.writeShort(holdCount);
		o.writeShort(150);
		o.writeShort(150);
		o.writeByte(animated ? 1 : 0);
		// Only animated frames carry this block; the assertions read back layer 3, random frame 7,
		// part 8 or 9, player index 1, panel offset y 7 and extra 11.
		if (animated) {
			o.writeByte(3);
			for (byte[] list : new byte[][] { { 7 }, { 8, 9 }, { 1 }, { 2 } }) {
				o.writeShort(list.length);
				o.write(list);
			}
			for (int v : new int[] { 20, 21, 22, 23 }) o.writeShort(v);
			o.writeByte(5);
			o.writeShort(6);
			o.writeShort(7);
			o.writeShort(2);
			o.write(new byte[] { 1, 2, 3, 4 });
			// The effect colour is the only field the tests vary per frame; the first frame passes
			// blue.
			o.writeInt(effectColor);
			o.writeInt(99);
			o.writeByte(11);
		}
		// The fields end with Color.RED, the colour the draw tests look for.
		for (int v : new int[] { 40, 30, 10, 12, 1, 0, 0, 10, 10 }) o.writeShort(v);
		o.writeInt(Color.RED);
		o.writeByte(0);
	}

	/** Group 0: an animated frame held once, then a plain frame held twice; group 1: one frame. */
	private FrameSet load(boolean[] mask) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bytes);
		// The header is the kind byte and two flags, with isLooping asserted false, then the group
		// count 2 and group 0's frame count 2.
		o.writeByte(FrameSet.MULTIFRAME);
		o.writeBoolean(false);
		o.writeBoolean(true);
		o.writeShort(2);
		o.writeShort(2);
		frame(o, 1, true, 0x0000FF);
		frame(o, 2, false, -1);
		// Group 1 holds one frame with a hold count of 5.
		o.writeShort(1);
		frame(o, 5, false, -1);
		asset("anim.bin", bytes.toByteArray());
		return FrameSet.load("anim.bin", mask, context);
	}

	@Test
	public void loadsFrameSetAndFrameData() throws Exception {
		FrameSet set = load(null);
		assertTrue(set.isFullyLoaded());
		assertFalse(set.isLooping());
		assertEquals(2, set.getCount());
		FrameGroup group = set.getGroups()[0];
		assertEquals(5, group.getFrameLength());
		Sprite frame = group.getFrames()[0];
		assertSame(context, frame.getContext());
		assertEquals(3, frame.getLayer());
		assertEquals(7, frame.getPanelOffsetY());
		assertEquals(11, frame.getExtra());
		assertEquals(7, frame.randomFrame());
		int part = frame.randomPart();
		assertTrue(part == 8 || part == 9);
		assertEquals(1, frame.getPlayerIndex());
		assertEquals(15, frame.getScaledPivotX());
		assertEquals(60, frame.getScaledWidth());
		assertEquals(13, frame.getHitBox().getKind());

		// Changing the returned rect leaves the frame's rect1 x at 1, so callers get a copy.
		Rect box = frame.getRect1();
		box.x = 100;
		assertEquals(1, frame.getRect1().x);
		// With rect2 stored as 5, 6, 7, 8, x comes out as 10 minus 7 and y as 6.
		Rect placed = frame.positionRect2((short) 10, (short) 0, (short) 3);
		assertEquals(10 - 7, placed.x);
		assertEquals(6, placed.y);
		assertEquals(0, set.getGroups()[0].getFrames()[1].getRect3().width);

		// release leaves the set empty.
		set.release();
		assertTrue(set.isEmpty());
	}

	@Test
	public void maskSkipsGroupButReadsItOffTheStream() throws Exception {
		// The mask skips group 0, yet its bytes are consumed, so group 1 still reads its hold
		// count of 5; a partial load reports that it is not fully loaded.
		FrameSet set = load(new boolean[] { false, true });
		assertFalse(set.isFullyLoaded());
		assertNull(set.getGroups()[0]);
		assertEquals(5, set.getGroups()[1].getFrames()[0].getHoldCount());
	}

	@Test
	public void playsGroupWithHoldsListenerAndPlayers() throws Exception {
		FrameGroup group = load(null).getGroups()[0];
		AnimationPlayer player = new AnimationPlayer(context);
		List<Boolean> told = new ArrayList<>();
		SpriteListener listener = new SpriteListener() {
			public int getFrameDelay(Sprite sprite) {
				return 1;
			}

			public void onSprite(Sprite sprite, boolean dry) {
				told.add(dry);
			}
		};
		// The priming call returns 4, reports its sprite as a dry run and starts no player; the
		// eight regular updates then report four non-dry sprites, start player 1 but not player 0,
		// and end back at index 0.
		assertEquals(4, player.update(group, listener, true));
		assertFalse(players[1].isStarted());
		int[] codes = new int[8];
		for (int i = 0; i < codes.length; i++)
			codes[i] = player.update(group, listener);
		// frame 0 is held 1 + 1 times, frame 1 held 2 + 1 times, then it wraps
		assertArrayEquals(new int[] { 3, 3, 1, 3, 3, 3, 2, 3 }, codes);
		assertEquals(List.of(true, false, false, false, false), told);
		assertTrue(players[1].isStarted());
		assertFalse(players[0].isStarted());
		assertEquals(0, player.getIndices()[0]);

		// With a delay of -9, the first update after reset returns 1 and the player is finished;
		// the next returns 2 and the player has wrapped.
		SpriteListener hurry = new SpriteListener() {
			public int getFrameDelay(Sprite sprite) {
				return -9;
			}

			public void onSprite(Sprite sprite, boolean dry) {
			}
		};
		player.reset();
		assertEquals(1, player.update(group, hurry));
		assertTrue(player.isFinished());
		assertEquals(2, player.update(group, hurry));
		assertTrue(player.isWrapped());

		player.release();
		// After release an update returns -1, even with a null listener.
		assertEquals(-1, player.update(group, null));
	}

	@Test
	public void drawsPartsWithScaleFlipBonesAndEffect() throws Exception {
		FrameGroup group = load(null).getGroups()[0];
		AnimationPlayer player = new AnimationPlayer(context);
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(new android.graphics.Canvas(bitmap));

		// Unflipped at scale 1, the part covers (108, 57) in red, and nothing reaches (99, 55),
		// left of the draw point.
		player.drawCurrent(canvas, group, 100, 50, false, 1, 1);
		assertEquals(Color.RED, bitmap.getPixel(101 + 7, 50 + 7));
		assertEquals(0, bitmap.getPixel(99, 55));

		bitmap.eraseColor(0);
		bones[0].x = 20;
		// The blue expected below matches the 0x0000FF effect colour the first frame carries,
		// while drawCurrent above gave the part's red.
		player.draw(canvas, group, 100, 50, true, 2, 1);
		// scale 2 x 1.5: the part spans 30 pixels, mirrored left of x and moved by the bone
		assertEquals(Color.BLUE, bitmap.getPixel(100 - 60 - 30, 55));
		assertEquals(Color.BLUE, bitmap.getPixel(100 - 60 - 1, 55));
		assertEquals(0, bitmap.getPixel(100 - 60, 55));

		bitmap.eraseColor(0);
		// A 180 turn puts the red pixel up and to the left of the draw point, at (63, 43).
		player.drawTransformed(canvas, group, 100, 50, false, 1, 1, 180, 0, 0);
		assertEquals(Color.RED, bitmap.getPixel(100 - 30 - 7, 50 - 7));
	}

	@Test
	public void playsAndDrawsSingleImageFrames() throws Exception {
		Bitmap strip = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		// The left 10 by 10 half of the strip is red and the right half is green.
		strip.eraseColor(Color.GREEN);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++) strip.setPixel(x, y, Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		strip.compress(Bitmap.CompressFormat.PNG, 100, png);
		asset("strip.png", png.toByteArray());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bytes);
		o.writeByte(FrameSet.SINGLEFRAME);
		o.writeUTF("strip.png");
		o.writeFloat(1);
		asset("single.bin", bytes.toByteArray());

		FrameSet set = FrameSet.load("single.bin", context);
		// The 20 by 10 strip yields two frames.
		assertEquals(2, set.getCount());
		AnimationPlayer player = new AnimationPlayer(context);
		player.setImage(set.getImage());
		Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(new android.graphics.Canvas(bitmap));
		// At scale 2 the first frame spans 5 to 24 on each axis, so (20, 20) is red.
		player.draw(canvas, set, 0, 5, 5, false, 2, 2);
		assertEquals(Color.RED, bitmap.getPixel(20, 20));
		// an update is one unit of time, and a frame lasts one unit
		player.update(set, 0, null, false);
		player.draw(canvas, set, 0, 5, 5, false, 1, 1);
		// (10, 10) is now green, drawn over the earlier red.
		assertEquals(Color.GREEN, bitmap.getPixel(10, 10));
		player.update(set, 1, null, false);
		player.draw(canvas, set, 0, 25, 5, false, 1, 1);
		assertEquals(Color.GREEN, bitmap.getPixel(30, 10));
	}

	@Test
	public void stateFilterDecidesByMode() {
		Context2 target = new Context2();
		target.setLayout(new Layout(4));
		target.setAllFlags(6);
		StateFilter filter = new StateFilter();
		// Options.flags is static and stays at 65536 after this test; modes 0 and 5 are checked
		// before it is set, and mode 1 flips from false to true with it.
		assertTrue(filter.accepts(0, target));
		assertFalse(filter.accepts(5, target));
		Options.flags = 0;
		assertFalse(filter.accepts(1, target));
		Options.flags = 65536;
		assertTrue(filter.accepts(1, target));
		assertFalse(filter.accepts(3, target));
		assertTrue(filter.accepts(4, target));
		assertFalse(filter.accepts(9, target));
	}
}
