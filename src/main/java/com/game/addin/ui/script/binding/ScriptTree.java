/*
 * Binds a script path to the context with no owner.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptTree extends ScriptBinding {
	public ScriptTree(ScriptContext context, String path) {
		super(context, null, path);
	}
}
