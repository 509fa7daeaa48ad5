package com.game.client.core.widget;

import com.game.toolkit.event.Clickable;
import com.game.toolkit.event.CloseHandler;
import com.game.toolkit.event.DialogHandler;

/**
 * A window that is shown and closed as a whole.
 */
public interface Dialog extends Clickable {
	void showDialog();

	void close();

	void addDialogHandler(DialogHandler handler);

	void addCloseHandler(CloseHandler handler);

	void removeBasePaintEvent();
}
