package com.game.addin.ui.script.binding;

import com.app.core.widget.HandlerBase;
import com.game.addin.ui.script.ScriptContext;
import com.game.base.view.EventArgs;
import com.game.core.io.resource.Resource;

/**
 * Calls the script function named with the element a resource was loaded into.
 */
public class ScriptHandler extends HandlerBase implements Resource.Handler {
	public ScriptHandler(ScriptContext context, String name) {
		super(context, name);
	}

	@Override
	public void onLoaded(Object target) {
		handle(target, EventArgs.DEFAULT);
	}
}
