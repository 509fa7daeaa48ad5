package com.game.addin.ui.script;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * The script functions, called by name.
 */
public class ScriptContext {
	private final Map<String, EventHandler> functions = new HashMap<>();

	public void put(String name, EventHandler function) {
		functions.put(name, function);
	}

	/**
	 * Runs the function under name; an unknown name does nothing.
	 */
	public void invoke(String name, Object caller, EventArgs args) {
		EventHandler function = functions.get(name);
		if (function != null)
			function.handle(caller, args);
	}
}
