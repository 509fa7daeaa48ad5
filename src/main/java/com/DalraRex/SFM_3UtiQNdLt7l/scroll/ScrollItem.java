package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.game.core.geom.shape.Rect;

/**
 * An item of a scrolling list.
 */
public class ScrollItem extends BaseContainer {
	/**
	 * Where a fixed move takes the item.
	 */
	int targetLeft, targetTop;

	/**
	 * The clickable box, in the item's own coordinates.
	 */
	public Rect getHitArea() {
		return box(0, 0);
	}
}
