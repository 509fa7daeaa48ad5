/*
 * Binds a script path to the context with a null owner.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptTimer extends ScriptBinding {
	public ScriptTimer(ScriptContext context, String path) {
		super(context, null, path);
	}
}
