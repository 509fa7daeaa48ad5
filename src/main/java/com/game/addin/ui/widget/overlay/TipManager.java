package com.game.addin.ui.widget.overlay;

import android.os.SystemClock;

import com.game.platform.system.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Text tips drawn over everything until they expire.
 */
public class TipManager {
	private final List<Tip> tips = new ArrayList<>();

	/**
	 * Shows text for expire ms in a box at (x, y), hanging below the point, or above it when
	 * direction is 1; the text sits at the offsets in the box, placed by the Canvas anchor
	 * alignment.
	 */
	public void addTip(int x, int y, String text, long expire, int color, byte alignment, byte direction, short boxWidth, short boxHeight, short textOffsetX, short textOffsetY) {
		Tip tip = new Tip();
		tip.box = new int[] {x, direction == 1 ? y - boxHeight : y, boxWidth, boxHeight};
		tip.text = text;
		tip.until = SystemClock.uptimeMillis() + expire;
		tip.color = 0xFF000000 | color;
		tip.anchor = alignment;
		tip.textX = textOffsetX;
		tip.textY = textOffsetY;
		tips.add(tip);
	}

	public void clear() {
		tips.clear();
	}

	/**
	 * Drops the expired tips and draws the others moved by (dx, dy).
	 */
	public void draw(Canvas g, int dx, int dy) {
		long now = SystemClock.uptimeMillis();
		tips.removeIf(tip -> tip.until <= now);
		for (Tip tip : tips) {
			int x = tip.box[0] + dx, y = tip.box[1] + dy;
			g.setColor(0xC0000000);
			g.fillRect(x, y, tip.box[2], tip.box[3]);
			g.setColor(tip.color);
			g.drawString(tip.text, x + tip.textX, y + tip.textY, tip.anchor);
		}
	}

	public void dispose() {
		clear();
	}

	private static final class Tip {
		int[] box;
		String text;
		long until;
		int color, anchor, textX, textY;
	}
}
