/*
 * Runs the actor-event effects against a small scene. Each effect is loaded from a big-endian
 * stream built by stream() and executed on the test's actor, whose fields are then checked. The
 * GameCanvas holds the scene and a MovementView that logs finished tasks into reports. Walking
 * steps advance only as frames(n) idles the main looper, 100 ms per frame at the 10 fps that
 * group() sets, and setUp sets up the value slots before each test.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.app.core.GameCanvas;
import com.game.app.logic.actor.core.Context;
import com.game.app.logic.actor.core.Scene;
import com.game.app.logic.event.ActorTask;
import com.game.app.logic.event.Effect;
import com.game.app.ui.MovementView;
import com.game.app.util.ValueUtils;
import com.game.core.geom.shape.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	final GameCanvas canvas = new GameCanvas(RuntimeEnvironment.getApplication());
	Scene scene = new Scene((byte) 2, 10, 10);
	Context actor;
	/**
	 * Tasks the movement view is told are done, in order; a finished walk adds one.
	 */
	final List<ActorTask> reports = new ArrayList<>();
	final MovementView movement = new MovementView() {
		@Override
		public void onTaskDone(Context context, ActorTask task) {
			reports.add(task);
			super.onTaskDone(context, task);
		}
	};

	/** A stream of the values, each written as the layout's letter says: b byte, s short, i int. */
	static DataInputStream stream(String layout, int... v) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int i = 0; i < v.length; i++) {
			// Any letter other than b or s writes an int, and the layout must be at least as long
			// as the values.
			char c = layout.charAt(i);
			if (c == 'b')
				out.writeByte(v[i]);
			else if (c == 's')
				out.writeShort(v[i]);
			else
				out.writeInt(v[i]);
		}
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	byte run(Effect effect, String layout, int... v) throws Exception {
		// The effect reads its fields from the stream and runs on the current actor; the returned
		// byte is its result code.
		effect.load(stream(layout, v));
		return effect.execute(actor);
	}

	Context actor(int id, int x, int y) {
		// Each actor is added to the scene before it is placed.
		Context a = new Context((short) id, 4, 4);
		scene.add(a);
		a.setPosition(x, y);
		return a;
	}

	/** Runs an EffectGroup of the steps (ten values each) and starts the frames. */
	void group(int... steps) throws Exception {
		int[] v = new int[steps.length + 1];
		// The group stream starts with a short step count, steps.length / 10, followed by each
		// step as three shorts, two bytes and five shorts; a whole group returns 1.
		v[0] = steps.length / 10;
		System.arraycopy(steps, 0, v, 1, steps.length);
		assertEquals(1, run(new EffectGroup(), "s" + "sssbbsssss".repeat(v[0]), v));
		// At 10 fps a frame lasts 100 ms, matching frames().
		canvas.setFps(10);
	}

	static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * n));
	}

	@Before
	public void setUp() {
		// Actor 1 at the origin is the actor run() executes on.
		actor = actor(1, 0, 0);
		canvas.setSceneAddin(scene);
		canvas.setView(2, movement);
		Variables.init(3, 3);
	}

	@Test
	public void actorEffectSetsActionAndFacingOfTheTarget() throws Exception {
		Context target = actor(2, 5, 5);
		// The first short picks actor 2 as the target: it gets action 7 and baseInfo[14] 2, actor
		// 1 keeps action 0, and the effect returns 0.
		assertEquals(0, run(new ActorEffect(), "ssb", 2, 7, 2));
		assertEquals(7, target.action);
		assertEquals(2, target.baseInfo[14]);
		assertEquals(0, target.baseInfo[16]);
		assertEquals(0, actor.action);
	}

	@Test
	public void arrayParamPositionAndPropertyEffects() throws Exception {
		actor.values[2] = 5;
		// Op 1 adds: 5 + 3 = 8, matching ValueUtils.compute(1, 12, 3) = 15 below.
		run(new ArrayEffect(), "ssbi", 1, 2, 1, 3);
		assertEquals(8, actor.values[2]);
		run(new ParamEffect(), "ssss", 1, 4, -5, 6);
		assertArrayEquals(new short[] { 4, -5, 6 }, actor.params);
		actor.setPosition(2, 0);
		// The byte 7 changes x by op 1, 2 + 3 = 5; the byte 8 below changes y with op 0, setting
		// 40000, which keeps only 16 bits: 40000 - 65536 = -25536.
		run(new PositionEffect(), "sbbii", 1, 7, 1, 3, 3);
		assertEquals(5, actor.posX);
		run(new PositionEffect(), "sbbii", 1, 8, 0, 40000, 40000);
		assertEquals(-25536, actor.posY);
		actor.properties[1] = 10;
		// Op 3 multiplies: 10 × 2 = 20.
		run(new PropertyEffect(), "sbbii", 1, 1, 3, 2, 2);
		assertEquals(20, actor.properties[1]);
	}

	@Test
	public void sceneEffectsSetScreenEffectAndGrowTheLiveViewRect() throws Exception {
		run(new FlagSetEffect(), "bbsb", 1, 3, 40, 5);
		assertTrue(scene.screenEffect);
		assertEquals(40, scene.effectDelay);
		assertEquals(3, scene.effectGroupA);
		assertEquals(5, scene.effectGroupB);
		// The effect changes the very rect getViewRect returns: its corner moves by (-10, -20),
		// and the size grows by 10 + 5 and 20 + 6, giving 115 by 76.
		Rect r = scene.getCamera().getViewRect();
		r.width = 100;
		r.height = 50;
		run(new RectEffect(), "ssss", 10, 20, 5, 6);
		assertEquals(-10, r.x);
		assertEquals(-20, r.y);
		assertEquals(115, r.width);
		assertEquals(76, r.height);
	}

	@Test
	public void fpsEffectSetsTheFrameRateAndZeroStopsIt() throws Exception {
		int[] updates = { 0 };
		// View 1 counts its updates; at 10 fps ten frames give ten, and after fps 0 another ten
		// frames add none.
		canvas.setView(1, () -> updates[0]++);
		canvas.showView(1);
		run(new FpsEffect(), "b", 10);
		frames(10);
		assertEquals(10, updates[0]);
		run(new FpsEffect(), "b", 0);
		frames(10);
		assertEquals(10, updates[0]);
	}

	@Test
	public void variableEffects() throws Exception {
		run(new ShortValueEffect(), "sbb", 1, 1, -2);
		assertEquals(-2, Variables.getShortValues()[1].getValue());
		run(new ValueEffect(), "sbii", 2, 0, 7, 7);
		assertEquals(7, Variables.getIntValues()[2].getValue());
	}

	@Test
	public void badSlotIsCaughtByValueEffectOnly() throws Exception {
		// ValueEffect returns 0 for the out-of-range slot 9, while ShortValueEffect lets the index
		// error escape; the AssertionError thrown inside the try is not caught and fails the test
		// if no exception came.
		assertEquals(0, run(new ValueEffect(), "sbii", 9, 0, 7, 7));
		try {
			run(new ShortValueEffect(), "sbb", 9, 0, 1);
			throw new AssertionError("no exception");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void ignoredEffectSkipsItsShortsSoTheNextRecordReadsRight() throws Exception {
		// IgnoredEffect consumes exactly the two leading shorts, so ActorEffect reads target 1
		// (the test's actor), action 7 and baseInfo[14] 3.
		DataInputStream in = stream("ssssb", 9, 9, 1, 7, 3);
		Effect ignored = new IgnoredEffect();
		ignored.load(in);
		assertEquals(0, ignored.execute(actor));
		ActorEffect next = new ActorEffect();
		next.load(in);
		next.execute(actor);
		assertEquals(7, actor.action);
		assertEquals(3, actor.baseInfo[14]);
	}

	@Test
	public void operationCodes() {
		// Ops 0 to 5 on 12 and 3 give set 3, add 15, subtract 9, multiply 36, divide 4, and 12 for
		// op 5.
		int[] expected = { 3, 15, 9, 36, 4, 12 };
		for (int op = 0; op < expected.length; op++)
			assertEquals(expected[op], ValueUtils.compute((byte) op, 12, 3));
		for (int i = 0; i < 50; i++) {
			// Over 50 draws, op 1 on 100 with bounds 4 and -2 always lands in 98 to 104.
			int v = ValueUtils.computeBetween((byte) 1, 100, 4, -2);
			assertTrue(v >= 98 && v <= 104);
		}
		// hasFlag tests bits: 6 is binary 110, so bit 2 is set and bit 1 is not.
		assertTrue(ValueUtils.hasFlag(6, 2));
		assertTrue(!ValueUtils.hasFlag(6, 1));
	}

	@Test
	public void effectGroupWalksToTheTargetThenRestoresAndReports() throws Exception {
		actor.setPosition(1, 1);
		actor.setState((short) 3);
		actor.baseInfo[15] = 4;
		actor.setFlag(8192);
		// The step sets action 5 and baseInfo[15] 9 at once; after four frames the actor is at (4,
		// 2), facing 1, with no report yet.
		group(1, 4, 3, 3, 0, 5, 6, 9, 0, 0);
		assertEquals(5, actor.action);
		assertEquals(9, actor.baseInfo[15]);
		frames(4);
		assertEquals(4, actor.posX);
		assertEquals(2, actor.posY);
		assertEquals(1, actor.baseInfo[14]);
		assertTrue(reports.isEmpty());
		// With state 8 set, the next frame ends the walk: action 6, state 3 and baseInfo[15] 4
		// come back, baseInfo[14] is 0, baseInfo[8] holds 3, and one task is reported.
		actor.setState((short) 8);
		frames(1);
		assertEquals(3, actor.baseInfo[8]);
		assertEquals(6, actor.action);
		assertEquals(3, actor.getState());
		assertEquals(4, actor.baseInfo[15]);
		assertEquals(0, actor.baseInfo[14]);
		assertEquals(1, reports.size());
	}

	@Test
	public void yFirstAndRelativeTargetBits() throws Exception {
		actor.setPosition(5, 5);
		Context other = actor(2, 0, 0);
		// Two steps run side by side: actor 1 covers its +2 in y first, reaching (5, 7) after two
		// frames and x 3 after two more, while actor 2 reaches x 2.
		group(1, -2, 2, 0, 0, 0, 0, 0, 0, 5, 2, 2, 2, 0, 0, 0, 0, 0, 0, 0);
		frames(2);
		assertEquals(5, actor.posX);
		assertEquals(7, actor.posY);
		assertEquals(2, other.posX);
		assertEquals(0, other.posY);
		frames(2);
		assertEquals(3, actor.posX);
	}

	@Test
	public void delayedStartHoldsTheActionAndBit2SetsFlag16() throws Exception {
		Context other = actor(2, 0, 5);
		other.setFlag(16);
		// Right after the group, actor 1 has flag 16 and actor 2 has lost it; actor 1's action 5
		// and actor 2's flag appear after two frames, and both actors first move on the third.
		group(1, 1, 0, 3, 0, 5, 0, 0, 2, 2, 2, 1, 5, 3, 0, 5, 0, 0, 2, 0);
		assertTrue(actor.checkFlag(16));
		assertTrue(!other.checkFlag(16));
		assertEquals(0, actor.action);
		frames(2);
		assertEquals(5, actor.action);
		assertTrue(other.checkFlag(16));
		assertEquals(0, actor.posX);
		frames(1);
		assertEquals(1, actor.posX);
		assertEquals(1, other.posX);
	}

	@Test
	public void pathModeWalksAroundAnActor() throws Exception {
		// In a 3 by 3 scene actor 2 blocks (1, 1), between actor 1 at (0, 1) and (2, 1); the walk
		// still ends at (2, 1) and is reported only after five frames.
		scene = new Scene((byte) 2, 3, 3);
		canvas.setSceneAddin(scene);
		actor = actor(1, 0, 1);
		actor(2, 1, 1);
		actor.setFlag(8192);
		group(1, 2, 1, 3, 0, 5, 6, 0, 0, 8);
		frames(3);
		assertTrue(reports.isEmpty());
		frames(2);
		assertEquals(2, actor.posX);
		assertEquals(1, actor.posY);
		assertEquals(1, reports.size());
	}

	@Test
	public void stepGivesUpAfterFourBlockedMoves() throws Exception {
		actor.setFlag(8192);
		// The target three cells left of (0, 0) lies off the scene; after the fourth frame the
		// step is reported, with x still 0 and action 6.
		group(1, -3, 0, 2, 0, 5, 6, 0, 0, 0);
		frames(3);
		assertTrue(reports.isEmpty());
		frames(1);
		assertEquals(1, reports.size());
		assertEquals(0, actor.posX);
		assertEquals(6, actor.action);
	}

	@Test
	public void sceneTypes0And1KeepVerticalFacing() throws Exception {
		// Each scene type gets a fresh scene and actor; one frame moves y to 1 and leaves
		// baseInfo[14] at 3.
		for (int type = 0; type < 2; type++) {
			scene = new Scene((byte) type, 10, 10);
			canvas.setSceneAddin(scene);
			actor = actor(1, 0, 0);
			group(1, 0, 2, 3, 0, 5, 6, 0, 0, 0);
			frames(1);
			assertEquals(1, actor.posY);
			assertEquals(3, actor.baseInfo[14]);
		}
	}
}
