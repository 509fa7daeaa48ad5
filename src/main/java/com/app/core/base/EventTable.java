package com.app.core.base;

import com.game.base.view.EventArgs;
import com.game.base.view.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers by event key, called in the order added.
 */
public class EventTable {
	private final Map<Object, List<EventHandler>> table = new HashMap<>();

	public void add(Object key, EventHandler handler) {
		table.computeIfAbsent(key, k -> new ArrayList<>()).add(handler);
	}

	public void remove(Object key, EventHandler handler) {
		List<EventHandler> handlers = table.get(key);
		if (handlers != null)
			handlers.remove(handler);
	}

	/**
	 * Calls a copy of the list, so a handler may add or remove handlers.
	 */
	public void raise(Object key, Object sender, EventArgs args) {
		List<EventHandler> handlers = table.get(key);
		if (handlers != null)
			for (EventHandler handler : new ArrayList<>(handlers))
				handler.handle(sender, args);
	}

	public void clear() {
		table.clear();
	}
}
