package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

/**
 * Told when a fixed move of a list has ended.
 */
public interface ScrollCallback {
	void onScrollFinished(AutoScrollList list, DirectionQueue directions);
}
