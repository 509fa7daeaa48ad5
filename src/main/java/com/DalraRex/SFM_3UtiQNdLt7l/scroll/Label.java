/*
 * An element that takes a text colour and a text size; each new size first replaces the font with
 * font 0 and then sizes it.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.game.client.core.widget.TextBox;
import com.game.graphics.core.FontFactory;

public class Label extends Element implements TextBox {
	@Override
	public void setForeColor(int color) {
		foreColor = color;
	}

	@Override
	public void setFontSize(byte size) {
		font = FontFactory.getFont(0);
		font.setSize(size);
	}
}
