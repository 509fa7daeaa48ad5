package com.game.client.core.widget;

import com.game.toolkit.event.Clickable;

/**
 * A window that is shown and closed as a whole.
 */
public interface Dialog extends Clickable {
	void showDialog();

	void close();
}
