/*
 * Forwards each event it handles to the script function under its name through the script context,
 * passing the caller and the arguments on unchanged.
 */
package com.app.core.widget;

import com.game.addin.ui.script.ScriptContext;
import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

/**
 * A handler that calls one script function by name.
 */
public abstract class HandlerBase implements EventHandler {
	protected ScriptContext context;
	protected final String name;

	protected HandlerBase(ScriptContext context, String name) {
		this.context = context;
		this.name = name;
	}

	@Override
	public void handle(Object caller, EventArgs e) {
		context.invoke(name, caller, e);
	}
}
