package com.game.addin.ui.script.binding;

import com.app.core.widget.HandlerBase;
import com.game.addin.ui.script.ScriptContext;

/**
 * Calls the script function named when an event it was added for is raised.
 */
public class ScriptGroup extends HandlerBase {
	public ScriptGroup(ScriptContext context, String name) {
		super(context, name);
	}
}
