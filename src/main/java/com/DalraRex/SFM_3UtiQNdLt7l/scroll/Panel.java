package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.game.core.geom.shape.Rect;

import java.io.DataInputStream;

/**
 * A container that text is drawn in, with the font and colours to draw it.
 */
public class Panel extends BaseContainer {
	private byte fontType, fontSize, fontStyle, fontEffect;
	private short textAlign;

	/**
	 * After the common part: font type, size, style and effect (bytes), the text alignment (a
	 * short; 4096 centres) and the text colour (an int).
	 */
	@Override
	protected void readProperties(DataInputStream in) throws Exception {
		super.readProperties(in);
		fontType = in.readByte();
		fontSize = in.readByte();
		fontStyle = in.readByte();
		fontEffect = in.readByte();
		textAlign = in.readShort();
		foreColor = in.readInt();
	}

	/**
	 * The area text is drawn in, from the panel's corner.
	 */
	public Rect getClientRectangle() {
		return box(0, 0);
	}

	public byte getFontType() {
		return fontType;
	}

	public byte getFontSize() {
		return fontSize;
	}

	public byte getFontStyle() {
		return fontStyle;
	}

	public byte getFontEffect() {
		return fontEffect;
	}

	public short getTextAlign() {
		return textAlign;
	}

	public int getForeColor() {
		return foreColor;
	}
}
