/*
 * Binds a script to a picture by UI path, with no owner.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptPicture extends ScriptBinding {
	public ScriptPicture(ScriptContext context, String path) {
		super(context, null, path);
	}
}
