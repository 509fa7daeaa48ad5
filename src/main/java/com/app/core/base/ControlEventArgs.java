/*
 * Selection event arguments that gather items in the order they are added.
 */
package com.app.core.base;

import com.game.toolkit.event.SelectedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls a selection is about.
 */
public class ControlEventArgs extends SelectedEvent {
	private final List<Object> items = new ArrayList<>();

	public void add(Object item) {
		items.add(item);
	}
}
