package com.game.addin.ui.sprite;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.LoadContext;

/**
 * Hands out animation loaders that read with its load context.
 */
public class SpriteManager {
	private final LoadContext context;

	public SpriteManager(LoadContext context) {
		this.context = context;
	}

	public AnimationLoader createAnimationLoader(String path) {
		return new AnimationLoader(context, path);
	}
}
