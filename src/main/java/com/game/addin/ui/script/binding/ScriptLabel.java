/*
 * Binds a script to a label by UI path and its owner object.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptLabel extends ScriptBinding {
	public ScriptLabel(ScriptContext context, Object owner, String path) {
		super(context, owner, path);
	}
}
