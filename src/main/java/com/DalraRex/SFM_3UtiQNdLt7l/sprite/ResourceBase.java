package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import com.game.common.resource.Releasable;

/**
 * Holds the LoadContext a resource was read with; readFrom sets it before parsing.
 */
public abstract class ResourceBase implements Releasable {
	private LoadContext manager;

	public LoadContext getManager() {
		return manager;
	}

	public void setManager(LoadContext manager) {
		this.manager = manager;
	}
}
