/*
 * Binds a script to a check box by UI path, with its owner and an item size.
 */
package com.game.addin.ui.script.binding;

import com.game.addin.ui.script.ScriptContext;

public class ScriptCheckBox extends ScriptBinding {
	protected final int itemSize;

	public ScriptCheckBox(ScriptContext context, Object owner, String path, int itemSize) {
		super(context, owner, path);
		this.itemSize = itemSize;
	}
}
