package com.game.engine.skeleton;

import com.game.platform.system.Canvas;

import java.io.DataInputStream;

/**
 * One drawable piece of a frame: a solid box placed relative to the frame's point, moved by the
 * bone it is bound to. The bones are the ones handed over by the last update.
 */
public class SpritePart {
	private static Bone[] bones;

	private short x;
	private short y;
	private short width;
	private short height;
	private int color;
	private byte bone;

	public static void update(Bone[] current) {
		bones = current;
	}

	/**
	 * Layout: x, y, width, height as shorts, the ARGB colour as an int, then the bone index as a
	 * byte (-1 for none).
	 */
	public static SpritePart read(DataInputStream in) throws Exception {
		SpritePart part = new SpritePart();
		part.x = in.readShort();
		part.y = in.readShort();
		part.width = in.readShort();
		part.height = in.readShort();
		part.color = in.readInt();
		part.bone = in.readByte();
		return part;
	}

	public void draw(Canvas canvas, int x, int y, boolean flipped, float sx, float sy) {
		int ox = this.x;
		int oy = this.y;
		if (bone >= 0 && bones != null && bone < bones.length && bones[bone] != null) {
			ox += bones[bone].x;
			oy += bones[bone].y;
		}
		int w = (int) (width * sx);
		canvas.setColor(color);
		canvas.fillRect(flipped ? x - (int) (ox * sx) - w : x + (int) (ox * sx), y + (int) (oy * sy), w, (int) (height * sy));
	}

	/**
	 * Draws the part rotated by angle degrees about the point (x + originX, y + originY).
	 */
	public void drawTransformed(Canvas canvas, int x, int y, boolean flipped, float sx, float sy, float angle, float originX, float originY) {
		canvas.rotate(angle, x + originX, y + originY);
		draw(canvas, x, y, flipped, sx, sy);
		canvas.restore();
	}
}
