package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

/**
 * A script's handle on a UI object: the script context, the owner (or null) and the UI path.
 */
public abstract class ScriptBinding {
	protected final ScriptContext context;
	protected final Object owner;
	protected final String path;

	protected ScriptBinding(ScriptContext context, Object owner, String path) {
		this.context = context;
		this.owner = owner;
		this.path = path;
	}
}
