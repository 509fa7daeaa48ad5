/*
 * Binds a script to an image by UI path, with no owner.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptImage extends ScriptBinding {
	public ScriptImage(ScriptContext context, String path) {
		super(context, null, path);
	}
}
