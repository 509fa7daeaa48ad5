package com.game.platform.graphics;

import android.graphics.Bitmap;

/**
 * One player's state over an Image: the bitmap, the frame shown and the time played.
 */
public class Shape {
	Bitmap bitmap;
	int frame;
	float time;

	public Shape(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void reset() {
		frame = 0;
		time = 0;
	}

	public void release() {
		bitmap = null;
	}
}
