package com.game.battle.effect.base;

/**
 * A node that acts on the actor its target key resolves to, or on the owner when it names none.
 */
public abstract class Action extends Node {
	protected short targetKey;

	@Override
	public int execute(Context2 owner) {
		beforeExecute(owner);
		Context2 target = resolveTarget(owner, targetKey);
		apply(owner, target == null ? owner : target);
		return 0;
	}

	protected abstract void apply(Context2 owner, Context2 target);
}
