/*
 * Binds a script to a font by UI path, ownerless.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptFont extends ScriptBinding {
	public ScriptFont(ScriptContext context, String path) {
		super(context, null, path);
	}
}
