package com.game.platform.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.common.resource.Releasable;
import com.game.platform.system.Assets;
import com.game.platform.system.Canvas;

import java.io.IOException;
import java.io.InputStream;

/**
 * A single-image animation: the bitmap asset named by data holds its frames side by side, each
 * as wide as the bitmap is high, and each frame lasts delay time units.
 */
public class Image implements Releasable {
	private Bitmap bitmap;
	private final float delay;

	public Image(String data, float delay) throws IOException {
		try (InputStream in = Assets.open(data)) {
			bitmap = BitmapFactory.decodeStream(in);
		}
		if (bitmap == null)
			throw new IOException("not an image: " + data);
		this.delay = delay;
	}

	public Bitmap getData() {
		return bitmap;
	}

	public int getCount() {
		return bitmap.getWidth() / bitmap.getHeight();
	}

	public Bitmap getFrame(int index) {
		int size = bitmap.getHeight();
		return Bitmap.createBitmap(bitmap, index * size, 0, size, size);
	}

	/**
	 * Shows the start frame, moved on by one frame for each delay that has elapsed; a dry update
	 * changes nothing.
	 */
	public void update(Shape shape, int startFrame, float elapsed, boolean dry) {
		if (dry)
			return;
		shape.time = elapsed;
		shape.frame = (startFrame + (delay > 0 ? (int) (elapsed / delay) : 0)) % getCount();
	}

	public void draw(Canvas canvas, Shape shape, int x, int y, boolean flip, float scaleX, float scaleY) {
		int size = shape.bitmap.getHeight();
		canvas.drawImage(shape.bitmap, shape.frame * size, 0, size, size, x, y, (int) (size * scaleX), (int) (size * scaleY), flip);
	}

	@Override
	public void release() {
		bitmap = null;
	}
}
