package com.game.client.core.data;

/**
 * An item; a message names its speaker by item.
 */
public class ItemData extends DataEntry {
	private final String name;

	public ItemData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
