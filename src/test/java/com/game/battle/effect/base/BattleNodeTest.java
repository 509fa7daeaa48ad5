/*
 * Tests criterion groups, value and flag actions, the value operator codes and the skip effect
 * against one battle scene whose actor list the field initializers fill. Each node is built by
 * writing bytes through a Streams lambda and reading them back with read, then run on owner. pick
 * builds a criterion group, binds and runs it on owner, and returns the actor that the group
 * stored in owner's replaceActors for its target. owner is attached to the scene but is not added
 * to its actor list.
 */
package com.game.battle.effect.base;

import static org.junit.Assert.*;

import com.DalraRex.SFM_3UtiQNdLt7l.vhF.BcPn.criteria.*;
import com.game.battle.Streams;
import com.game.battle.effect.actor.base.Combatant;
import com.game.client.battle.combat.BattleScene;
import com.game.core.data.Executable;
import com.game.core.util.ValueOperator;

import org.junit.Test;

public class BattleNodeTest {
	private final BattleScene scene = new BattleScene();
	/**
	 * Field initializers run in textual order, so scene exists before add uses it, and the order
	 * of the add calls fixes each actor's place in the scene's actor list.
	 */
	private final Context2 owner = new Context2(), other = add(new Context2()), noTeam = add(new Combatant(-1)),
			team2 = add(new Combatant(2)), team2Flagged = add(new Combatant(2)), team3 = add(new Combatant(3));
	/**
	 * Shared child streams: NONE adds nothing after a group header, and FLAG_3 adds one fixed
	 * three-byte child record.
	 */
	private static final Streams NONE = o -> {}, FLAG_3 = o -> o.write(new byte[] { 1, 3, 1 });

	{
		// This initializer runs after the field initializers above it, so scene is already built
		// when owner is attached to it.
		owner.setBattle(scene);
	}

	private Context2 add(Context2 c) {
		// Actors that come without a types array get one holding 3 before they are listed.
		if (c.types == null)
			c.types = new byte[] { 3 };
		scene.getActors().add(c);
		return c;
	}

	/**
	 * Fills node from the bytes that w writes and returns the same node, so a test can read it and
	 * call execute or bind in one expression.
	 */
	private <T extends Executable> T read(T node, Streams w) throws Exception {
		node.read(Streams.of(w));
		return node;
	}

	/** Runs a group on the owner and returns what replaces its target (the owner for -1). */
	private Context2 pick(int target, int type, int team, int mode, int count, Streams children) throws Exception {
		CriterionGroup g = read(new CriterionGroup(), o -> {
			// The target goes out as a big-endian short, then the type byte; the team byte is
			// written only when type is 7.
			o.write(new byte[] { (byte) (target >> 8), (byte) target, (byte) type });
			if (type == 7)
				o.writeByte(team);
			// Then mode, a zero byte and the child count, followed by whatever children writes.
			o.write(new byte[] { (byte) mode, 0, (byte) count });
			children.w(o);
		});
		// Cleared before each run, so the returned entry and the later size check reflect this run
		// only.
		owner.replaceActors.clear();
		g.bind(owner);
		assertEquals(0, g.execute(owner));
		// A negative target reads back owner's own entry; any other target reads the entry keyed
		// by other.
		return owner.replaceActors.get(target < 0 ? owner : other);
	}

	@Test
	public void firstMatchingActorReplacesTheTarget() throws Exception {
		// team2Flagged and team3 both carry flag 3, and team2Flagged comes earlier in the list.
		team2Flagged.setFlag(3, (byte) 1, false);
		team3.setFlag(3, (byte) 1, false);
		Streams children = o -> {
			// types[0] + 1 == battle value 6, read through the owner
			o.write(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, -1, -1, 1, 0, 6 });
			FLAG_3.w(o);
		};
		assertNull(pick(0, 7, -2, 0, 2, children));
		// Runs a value action on owner between the two picks; before it the group finds nothing,
		// and after it the group returns team2Flagged, the earlier of the two flagged actors.
		read(new SetValueAction(), o -> o.write(new byte[] { 0, 6, 0, 0, 0, 8 })).execute(owner);
		assertSame(team2Flagged, pick(0, 7, -2, 0, 2, children));
		assertEquals(1, owner.replaceActors.size());
	}

	@Test
	public void typeFilterAndTeamCases() throws Exception {
		// Types -1 and 3 return other, the first listed actor; type 7 with teams -2, -3 and 3
		// returns noTeam, team2 and team3 in turn; type 5 matches nobody.
		assertSame(other, pick(-1, -1, 0, 0, 0, NONE));
		assertSame(other, pick(-1, 3, 0, 0, 0, NONE));
		assertSame(noTeam, pick(-1, 7, -2, 0, 0, NONE));
		assertSame(team2, pick(-1, 7, -3, 0, 0, NONE));
		assertSame(team3, pick(-1, 7, 3, 0, 0, NONE));
		assertNull(pick(-1, 5, 0, 0, 0, NONE));
	}

	@Test
	public void combineModes() throws Exception {
		team3.setFlag(3, (byte) 1, false);
		team2.setFlag(5, (byte) 1, false);
		Streams flag3Or5 = o -> o.write(new byte[] { 1, 3, 1, 1, 5, 1 });
		assertSame(team3, pick(-1, -1, 0, 0, 1, FLAG_3));
		// No actor holds both flags, so mode 0 over two children fails, while mode 1 returns
		// team2; modes 1 and 2 with no children return null.
		assertNull(pick(-1, -1, 0, 0, 2, flag3Or5));
		assertSame(team2, pick(-1, -1, 0, 1, 2, flag3Or5));
		assertNull(pick(-1, -1, 0, 1, 0, NONE));
		assertNull(pick(-1, -1, 0, 2, 0, NONE));
		owner.setFlag(3, (byte) 1, false);
		// Once owner holds flag 3 as well, mode 1 with FLAG_3 still returns team3.
		assertSame(team3, pick(-1, -1, 0, 1, 1, FLAG_3));
	}

	@Test
	public void operatorCodes() {
		String r = "";
		// For op 0 to 6 the loop appends compare(2, op, 3) as T or F, then calculate(7, op, 2): op
		// 0 gives 9, op 1 gives 5, op 2 gives 14, op 3 gives 3, and ops 4 to 6 give 7 with compare
		// false.
		for (byte op = 0; op < 7; op++)
			r += (ValueOperator.compare(2, op, 3) ? "T" : "F") + ValueOperator.calculate(7, op, 2);
		assertEquals("F9T5T14T3F7F7F7", r);
	}

	@Test
	public void setFlagModes() throws Exception {
		String r = "";
		for (int[] c : new int[][] { { 0, 4, 1 }, { 0, 4, 0 }, { -1, 4, -1 }, { -1, 4, -3 }, { -1, 4, -2 } }) {
			// Each case writes c[0] as the target short, then c[1] and c[2]; after each run the
			// flags of other and owner are appended, for example 16/0 after the first case.
			read(new SetFlagAction(), o -> o.write(new byte[] { (byte) (c[0] >> 8), (byte) c[0], 0, 0, 0, (byte) c[1], (byte) c[2] })).execute(owner);
			r += other.flags + "/" + owner.flags + " ";
		}
		assertEquals("16/0 0/0 0/-1 0/-1 0/0 ", r);
	}

	@Test
	public void skipEffectRunsOnlyWhenNotBlocked() {
		SkipEffect e = new SkipEffect(scene);
		e.blocked = true;
		e.perform();
		boolean ran = e.performed;
		e.blocked = false;
		e.perform();
		// performed is read after each call: it stays false while blocked and is set by the
		// unblocked call.
		assertTrue(!ran && e.performed);
	}
}
