/*
 * Stores the LoadContext a resource was read with; FrameSet and FrameGroup set it when reading
 * begins.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import com.game.common.resource.Releasable;

public abstract class ResourceBase implements Releasable {
	private LoadContext context;

	public LoadContext getContext() {
		return context;
	}

	public void setContext(LoadContext context) {
		this.context = context;
	}
}
