package com.game.platform.system;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import com.game.graphics.core.Font;

/**
 * The game's drawing surface over an Android canvas. While an effect is set (any value but -1),
 * everything drawn is tinted in the effect's RGB colour.
 */
public class Canvas {
	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Rect clip = new Rect();
	private int color = 0xFF000000;

	public Canvas(android.graphics.Canvas canvas) {
		this.canvas = canvas;
	}

	public void setEffect(int effect) {
		paint.setColorFilter(effect == -1 ? null : new PorterDuffColorFilter(0xFF000000 | effect, PorterDuff.Mode.SRC_IN));
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * Draws the source region of a bitmap into the given box, mirrored left to right when flipped.
	 */
	public void drawImage(Bitmap bitmap, int srcX, int srcY, int srcWidth, int srcHeight, int x, int y, int width, int height, boolean flip) {
		paint.setColor(0xFF000000);
		canvas.save();
		if (flip)
			canvas.scale(-1, 1, x + width / 2f, 0);
		canvas.drawBitmap(bitmap, new Rect(srcX, srcY, srcX + srcWidth, srcY + srcHeight), new RectF(x, y, x + width, y + height), paint);
		canvas.restore();
	}

	/**
	 * Rotates what is drawn next about (px, py) until restore is called.
	 */
	public void rotate(float degrees, float px, float py) {
		canvas.save();
		canvas.rotate(degrees, px, py);
	}

	/**
	 * Draws only inside the box until restore is called.
	 */
	public void clipRect(int x, int y, int width, int height) {
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void restore() {
		canvas.restore();
	}

	public void translate(int dx, int dy) {
		canvas.translate(dx, dy);
	}

	/**
	 * Draws text from here on in the font's face, size and underline.
	 */
	public void setFont(Font font) {
		paint.setTypeface(font.getTypeface());
		paint.setTextSize(font.getTextSize());
		paint.setUnderlineText(font.isUnderlineText());
	}

	/**
	 * Anchor bits: 1 centres and 8 right-aligns the text on x; 16 puts its top at y, otherwise
	 * y is the baseline.
	 */
	public void drawString(String text, int x, int y, int anchor) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		float width = paint.measureText(text);
		float left = (anchor & 1) != 0 ? x - width / 2 : (anchor & 8) != 0 ? x - width : x;
		canvas.drawText(text, left, (anchor & 16) != 0 ? y - paint.ascent() : y, paint);
	}

	public int getClipX() {
		canvas.getClipBounds(clip);
		return clip.left;
	}

	public int getClipY() {
		canvas.getClipBounds(clip);
		return clip.top;
	}

	public int getClipWidth() {
		canvas.getClipBounds(clip);
		return clip.width();
	}

	public int getClipHeight() {
		canvas.getClipBounds(clip);
		return clip.height();
	}
}
