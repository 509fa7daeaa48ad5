/*
 * Binds a script path to the context, passing the given owner through unchanged.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptTextField extends ScriptBinding {
	public ScriptTextField(ScriptContext context, Object owner, String path) {
		super(context, owner, path);
	}
}
