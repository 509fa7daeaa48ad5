/*
 * Tests reading an effect list from a stream and applying each effect from a user fighter to a
 * target fighter. user sits in slot 4 with stats 10, 30, 40, and target in slot 0 with stats 0,
 * 20, 30; every expected value below is worked from these. read wraps Effect.readEffects over the
 * bytes a Streams lambda writes. chainAdds reads and applies one chain effect and returns how much
 * target stat 0 changed.
 */
package com.game.battle.effect.load;

import static org.junit.Assert.*;

import com.game.battle.Streams;
import com.game.client.battle.combat.base.*;
import com.game.client.logic.EffectProcessor;

import org.junit.Test;

public class EffectTest {
	private final Fighter user = fighter(new Fighter(), 4, 10), target = fighter(new Fighter(), 0, 0);

	private static Fighter fighter(Fighter f, int slot, int base) {
		// Stats are base, base + 20 and base + 30, so base 10 gives 10, 30, 40.
		f.slot = (short) slot;
		f.stats = new int[] { base, base + 20, base + 30 };
		return f;
	}

	private static Effect[] read(Streams w) throws Exception {
		return Effect.readEffects(Streams.of(w));
	}

	@Test
	public void readsEffectListAndAppliesEachToTarget() throws Exception {
		// Buff (1, 2, 3) gives the remove entry something to take, so only the added buff (4, 5,
		// 6) is left.
		target.addBuff(1, 2, 3);
		Effect[] effects = read(o -> {
			// The effect count, five here, comes before the effect records.
			o.writeInt(5);
			o.write(new byte[] { 0, 1, 0, 0, 0, 1 }); // chain: add 5 to stat 0
			o.writeInt(5);
			o.write(new byte[] { 1, 0, 9, 1 }); // status 9 on, ttl from stat 1, strength literal 7
			o.writeInt(1);
			o.writeShort(-7);
			o.writeByte(2); // remove one buff (1, 2)
			for (int v : new int[] { 1, 2, 1 }) o.writeInt(v);
			o.write(new byte[] { 3, 0, 3, 2 }); // attack 3, mode 2, stat 2, literal 4, literal 6, slot
			o.writeInt(2);
			o.writeShort(-4);
			o.writeInt(-6);
			o.writeBoolean(true);
			o.writeByte(4); // add buff (4, 5, 6)
			for (int v : new int[] { 4, 5, 6 }) o.writeInt(v);
		});
		for (Effect e : effects)
			e.apply(user, null, target);
		assertEquals(5, target.stats[0]);
		// Status 9 holds 30, which is user's stat 1, and 7, the negated short -7.
		assertArrayEquals(new int[] { 30, 7 }, target.status.get((short) 9));
		assertEquals(1, target.buffs.size());
		assertArrayEquals(new int[] { 4, 5, 6 }, target.buffs.get(0));
		// 40 is user's stat 2, the two 4s come from the short -4 and from user's slot 4, and 6
		// comes from the int -6.
		assertArrayEquals(new int[] { 3, 40, 4, 2, 6, 4 }, target.attack);
		assertSame(user, target.attacker);
	}

	@Test
	public void emptyListAttackWithoutUseSlotAndUntargetedChain() throws Exception {
		// A count of zero reads back as null, not as an empty array.
		assertNull(read(o -> o.writeInt(0)));
		for (Effect e : read(o -> {
			o.writeInt(2);
			o.write(new byte[] { 3, 0, 1, 1 }); // attack 1, mode 1: literal 3, stat 0, stat 1, no slot
			o.writeInt(-3);
			o.writeShort(0);
			o.writeInt(1);
			o.writeBoolean(false);
			o.write(new byte[] { 0, 3, 0, 8, 0, 1 }); // fixed chain of kind 3 with 77
			o.writeInt(77);
		}))
			e.apply(user, null, target);
		// With the use-slot boolean false, the last entry is -32768 instead of a slot; 10 and 30
		// are user's stats 0 and 1.
		assertArrayEquals(new int[] { 1, 3, 10, 1, 30, -32768 }, target.attack);
		// The fixed chain stores 77 in EffectProcessor.values under key 8 and leaves target stat 0
		// at 0.
		assertEquals(77, (int) EffectProcessor.values.get((short) 8));
		assertEquals(0, target.stats[0]);
	}

	/** What a non-fixed chain that adds to target stat 0 adds, read with searchParam 2. */
	private int chainAdds(boolean self, int id, int type) throws Exception {
		// The result is taken as a difference, so additions left by earlier calls do not affect
		// it.
		int before = target.stats[0];
		read(o -> {
			o.writeInt(1);
			o.write(new byte[] { 0, 1, 0, 0, 0, 0, (byte) (self ? 1 : 0) });
			o.writeShort(id);
			o.writeByte(type);
			o.writeShort(2);
		})[0].apply(user, null, target);
		return target.stats[0] - before;
	}

	@Test
	public void chainTakesValueFromSelfSearchResultOrEachMember() throws Exception {
		user.addIfAbsent(fighter(new Fighter(), 1, 100));
		// With searchParam 2 the added value is stat 2 of the chosen fighter: 40 from user when
		// self is set, 130 from the slot-1 member, 130 plus the group's 1030 for id 2, 40 again
		// for id 9, and 2 itself when type is 1.
		user.addIfAbsent(fighter(new FighterGroup(), 2, 1000));
		assertEquals(40, chainAdds(true, 1, 0));
		assertEquals(130, chainAdds(false, 1, 0));
		assertEquals(130 + 1030, chainAdds(false, 2, 0));
		assertEquals(40, chainAdds(false, 9, 0));
		assertEquals(2, chainAdds(false, 1, 1));
	}
}
