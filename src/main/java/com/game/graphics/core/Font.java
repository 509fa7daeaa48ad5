package com.game.graphics.core;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font to measure and draw text with: a typeface, a size and a style.
 */
public class Font extends Paint {
	Font(Typeface typeface) {
		super(Paint.ANTI_ALIAS_FLAG);
		setTypeface(typeface);
	}

	public void setSize(int size) {
		setTextSize(size);
	}

	/**
	 * style is Typeface's (0 plain, 1 bold, 2 italic, 3 both); effect 1 underlines.
	 */
	public void setStyle(int style, int effect) {
		setTypeface(Typeface.create(getTypeface(), style));
		setUnderlineText(effect == 1);
	}

	public int getHeight() {
		FontMetricsInt metrics = getFontMetricsInt();
		return metrics.descent - metrics.ascent;
	}

	public int stringWidth(String text) {
		return (int) Math.ceil(measureText(text));
	}
}
