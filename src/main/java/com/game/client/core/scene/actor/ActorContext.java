package com.game.client.core.scene.actor;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.FrameSet;

/**
 * An actor of the scene as the dialogs see it.
 */
public interface ActorContext {
	FrameSet getFrameSet();
}
