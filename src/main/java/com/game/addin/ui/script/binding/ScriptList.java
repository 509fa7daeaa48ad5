/*
 * Binds a script to a list by UI path, ownerless.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptList extends ScriptBinding {
	public ScriptList(ScriptContext context, String path) {
		super(context, null, path);
	}
}
