package com.game.client.core.widget;

import com.game.toolkit.event.Clickable;

/**
 * A box that shows a text.
 */
public interface TextBox extends Clickable {
	void setText(String text);

	int getWidth();

	int getHeight();
}
