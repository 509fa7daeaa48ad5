package com.game.client.core.data;

/**
 * A record of a game data table.
 */
public class DataEntry {
}
