package com.game.client.app;

import com.game.client.core.data.DataEntry;

/**
 * The game's data tables: the items and the choices.
 */
public class GameDataAddin {
	DataEntry[] items = {};
	DataEntry[] choices = {};

	public DataEntry[] getItems() {
		return items;
	}

	public DataEntry[] getChoices() {
		return choices;
	}
}
