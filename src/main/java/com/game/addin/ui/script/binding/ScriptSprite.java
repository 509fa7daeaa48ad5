/*
 * Binds a script path to the context with a null owner.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptSprite extends ScriptBinding {
	public ScriptSprite(ScriptContext context, String path) {
		super(context, null, path);
	}
}
