/*
 * Declares what callers can do with a text box: set its text, colour and font size, read its size,
 * and add click, paint and state handlers.
 */
package com.game.client.core.widget;

import com.game.toolkit.event.Clickable;
import com.game.toolkit.event.PaintHandler;

/**
 * A box that shows a text.
 */
public interface TextBox extends Clickable {
	void setText(String text);

	int getWidth();

	int getHeight();

	void setForeColor(int color);

	void setFontSize(byte size);

	void removeBasePaintEvent();

	void addPaintHandler(PaintHandler handler);

	void addStateHandler(StateHandler handler);
}
