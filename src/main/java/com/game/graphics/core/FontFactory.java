package com.game.graphics.core;

import android.graphics.Typeface;

/**
 * Makes fonts by type: 1 serif, 2 monospace, any other the default face.
 */
public class FontFactory {
	public static Font getFont(int type) {
		return new Font(type == 1 ? Typeface.SERIF : type == 2 ? Typeface.MONOSPACE : Typeface.DEFAULT);
	}
}
