/*
 * Tests how a fighter handles sprite frame events on a unit view and the battle HUD panels, its
 * move state machine with and without collisions, and its member group. frames writes an
 * eight-frame sprite file through TestAssets, loads it with FrameSet.load and returns the first
 * group's frames, which the event test feeds to handleEvent in chosen orders. moves calls update
 * on a new Arena at speed 5 and records position and state after each call, so every value it
 * reports comes from the fighter's own state.
 */
package com.game.battle.unit;

import static com.game.platform.system.TestAssets.asset;
import static org.junit.Assert.*;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.*;
import com.game.client.battle.arena.Arena;
import com.game.client.battle.combat.UnitView;
import com.game.client.battle.combat.base.Fighter;
import com.game.client.battle.hud.BattleHud;
import com.game.client.context.GameContext;

import java.io.*;
import java.util.Arrays;

import org.junit.Test;

public class UnitTest {
	private final UnitView view = new UnitView();

	/** A frame per layer 1, 3..9: alpha 7, panel offset x 5, y 3, flip 1, rotation 2, blend 3, loop 4. */
	private Sprite[] frames() throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(new byte[] { 0, 0, 0, 0, 1, 0, 8 });
		// One frame is written per layer value, so s[i] holds the i-th value: s[4] is layer 6,
		// s[6] is layer 8, and s[0] is layer 1.
		for (int layer : new int[] { 1, 3, 4, 5, 6, 7, 8, 9 }) {
			o.write(new byte[] { 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 100, 0, 100, 1, (byte) layer });
			o.write(new byte[16]);
			o.write(new byte[] { 7, 0, 5, 0, 3, 0, 0, 1, 2, 3, 4, -1, -1, -1, -1, 0, 0, 0, 0, 0 });
			o.write(new byte[10]);
		}
		// Written before loading, so FrameSet.load finds the file in the tests' assets folder.
		asset("unit_events.bin", o.toByteArray());
		return FrameSet.load("unit_events.bin", new LoadContext(null, null)).getGroups()[0].getFrames();
	}

	@Test
	public void frameEventsDriveViewAndHudPanels() throws Exception {
		Sprite[] s = frames();
		Fighter f = new Fighter();
		f.x = 200;
		f.y = 50;
		// The Arena statics and the fighter's x and y feed the panel positions checked below.
		Arena.viewX = 100;
		Arena.offsetX = 10;
		Arena.originX = 30;
		BattleHud hud = GameContext.getInstance().getHud();
		f.handleEvent(view, s[4]);
		f.flipped = true;
		// flipped is set between the two events, so the effect panel's x of 115 differs from the
		// damage panel's 125 while both y values are 53.
		f.handleEvent(view, s[6]);
		BattleHud.Panel d = hud.damagePanel, e = hud.effectPanel;
		assertEquals("125 53 115 53 0.7 true", d.x + " " + d.y + " " + e.x + " " + e.y + " " + d.alpha + " " + e.visible);
		f.handleEvent(view, s[5]);
		// s[5] and s[7] hide both panels.
		f.handleEvent(view, s[7]);
		assertFalse(d.visible || e.visible);
		f.startMove(9);
		for (int i : new int[] { 4, 6, 0, 1, 3, 2 })
			f.handleEvent(view, s[i]);
		assertFalse(d.visible || e.visible);
		// After startMove(9) the same events leave the panels hidden; the view fields join to
		// 1324, with 2 refreshes, and the state ends at 0.
		assertEquals("1324 2", "" + view.flipMode + view.blendMode + view.rotation + view.loopMode + " " + view.refreshes);
		assertEquals(0, f.getState());
	}

	/** Runs horizontal updates at speed 5 and returns x and state after each. */
	private static String moves(Fighter f, int updates) {
		return moves(f, updates, true);
	}

	/** The same, vertical when not horizontal: then it returns y. */
	private static String moves(Fighter f, int updates, boolean horizontal) {
		// Each call builds a new Arena, so only f carries state from one call to the next.
		Arena arena = new Arena((short) 10);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < updates; i++) {
			f.update(arena, 5f, (byte) 0, (byte) 0, horizontal);
			b.append(horizontal ? f.getX() : f.getY()).append('/').append(f.getState()).append(' ');
		}
		return b.toString();
	}

	@Test
	public void moveStatesWithAndWithoutCollisions() {
		Fighter f = new Fighter();
		f.x = f.maxX = 100;
		f.startMove(12);
		// x goes 107 then 102 in state 1, holds at 102 through states 2 and 3, then drops to 95
		// and 90 in state 4 and stays at 90.
		assertEquals("107/1 102/1 102/2 102/3 95/4 90/4 90/4 ", moves(f, 7));
		f = new Fighter();
		f.y = 60;
		f.startMove(12);
		// Vertical movement follows the same steps from y 60: 67, 62, 62, 62, 55, 50, 50.
		assertEquals("67/1 62/1 62/2 62/3 55/4 50/4 50/4 ", moves(f, 7, false));
		boolean[] hit = { true };
		f = new Fighter() {
			// step returns hit[0], so the test can switch collisions off partway through; with a
			// hit, x stays 0 and the state runs 2, 3, 3, 5, 6, 6.
			public boolean step(float speed, byte attackMode, boolean forward, float distance, boolean horizontal) {
				return hit[0];
			}
		};
		f.maxX = 100;
		f.startMove(12);
		assertEquals("0/2 0/3 0/3 0/5 0/6 0/6 ", moves(f, 6));
		hit[0] = false;
		// With hits off, startReturn reaches state 3 after one update.
		f.startReturn();
		assertEquals("0/3 ", moves(f, 1));
	}

	@Test
	public void groupAddsLimitsRemovesAndDisposes() {
		Fighter g = new Fighter(), a = new Fighter(), b = new Fighter();
		// A new fighter has no member list at all, not an empty one.
		assertNull(g.getMembers());
		// The non-short-circuit & runs all five calls: addIfAbsent adds a once, addLimited adds a
		// a second time, b fills the third place, and the last addLimited fails at the limit of 3.
		assertTrue(g.addIfAbsent(a) & !g.addIfAbsent(a) & g.addLimited(a, 3) & g.addLimited(b, 3) & !g.addLimited(b, 3));
		// Removing a drops one of its two entries, which leaves a then b.
		g.removeMember(a);
		assertEquals(Arrays.asList(a, b), g.getMembers());
		g.clearMembers();
		g.addIfAbsent(b);
		g.dispose();
		// After dispose there is no member list and size is 0.
		assertNull(g.getMembers());
		assertEquals(0, g.size());
	}
}
