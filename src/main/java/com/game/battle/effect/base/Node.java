package com.game.battle.effect.base;

/**
 * A battle script node: bound to the actor it belongs to, then executed for an owner.
 */
public abstract class Node {
	protected Context2 context;

	public void bind(Context2 context) {
		this.context = context;
	}

	/**
	 * Runs the node for owner; returns 0 when it is done.
	 */
	public abstract int execute(Context2 owner);

	public void release() {
		context = null;
	}

	/**
	 * A node that was never bound is bound to the owner it first runs for.
	 */
	protected void beforeExecute(Context2 owner) {
		if (context == null)
			bind(owner);
	}

	/**
	 * A negative key names no actor (null); any other is an index into the battle's actors.
	 */
	protected Context2 resolveTarget(Context2 context, short key) {
		return key < 0 ? null : context.getBattle().getActors().get(key);
	}

	/**
	 * The actor a value is read from: the one the key names, or context itself for a negative key.
	 */
	public Context2 resolveSource(Context2 context, short key, byte type) {
		return key < 0 ? context : resolveTarget(context, key);
	}

	/**
	 * Kind 0 reads the actor's type code at key; any other kind reads the battle value under key.
	 */
	public int readValue(Context2 context, byte type, short key) {
		return type == 0 ? context.types[key] : context.getBattle().getValue(key);
	}
}
