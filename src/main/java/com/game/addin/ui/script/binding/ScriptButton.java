/*
 * Binds a script to a button by UI path, with no owner.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptButton extends ScriptBinding {
	public ScriptButton(ScriptContext context, String path) {
		super(context, null, path);
	}
}
