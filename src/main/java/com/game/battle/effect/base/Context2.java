package com.game.battle.effect.base;

import com.game.client.battle.combat.BattleScene;
import com.game.engine.render.layer.Target;
import com.game.engine.render.scene.Layout;

import java.util.HashMap;

/**
 * An actor in battle as the render layers see it: its layout and its 32 flag bits.
 */
public class Context2 implements Target {
	protected Layout layout;
	protected int flags;
	/**
	 * Element 0 is the actor's type code; 7 is a Combatant.
	 */
	public byte[] types;
	protected BattleScene battle;
	/**
	 * The actors this one has chosen to stand in for others, by the actor replaced.
	 */
	public final HashMap<Context2, Context2> replaceActors = new HashMap<>();

	public Layout getLayout() {
		return layout;
	}

	public boolean checkFlag(int mask) {
		return (flags & mask) == mask;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	public BattleScene getBattle() {
		return battle;
	}

	public void setBattle(BattleScene battle) {
		this.battle = battle;
	}

	public void addReplaceActor(Context2 target, Context2 replacement) {
		replaceActors.put(target, replacement);
	}

	/**
	 * Mode 0 clears flag bit `bit`, any other mode sets it; the last argument is not used here.
	 */
	public void setFlag(int bit, byte mode, boolean b) {
		if (mode == 0)
			flags &= ~(1 << bit);
		else
			flags |= 1 << bit;
	}

	public void setAllFlags(int flags) {
		this.flags = flags;
	}
}
