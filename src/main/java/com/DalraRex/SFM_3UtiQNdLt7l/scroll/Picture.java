/*
 * Decodes a loaded resource into a bitmap and draws it over the base painting at the element's
 * screen corner plus the given offset, stretched to the box when fit; the one resource held is
 * released when a new image replaces it or the element is disposed.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.core.io.resource.Resource;
import com.game.platform.system.Canvas;

/**
 * An element that shows an image resource.
 */
public class Picture extends Element {
	private Resource resource;
	private Bitmap image;
	private int imageX, imageY;
	private boolean fit;

	/**
	 * Keeps the resource when it holds an image.
	 */
	@Override
	public boolean load(Resource res, int x, int y, boolean fit, Resource.Handler handler) {
		byte[] data = res.getData();
		Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
		// Bytes that do not decode change nothing and the method answers false, but the handler is
		// still told.
		if (decoded != null) {
			if (resource != null)
				resource.release();
			resource = res;
			image = decoded;
			imageX = x;
			imageY = y;
			this.fit = fit;
		}
		super.load(res, x, y, fit, handler);
		return decoded != null;
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		if (visible && image != null) {
			int w = image.getWidth(), h = image.getHeight();
			g.drawImage(image, 0, 0, w, h, getOffsetLeft(null) + imageX, getOffsetTop(null) + imageY, fit ? width : w, fit ? height : h, false);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if (resource != null)
			resource.release();
	}
}
