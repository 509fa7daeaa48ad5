package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import com.game.engine.skeleton.Bone;
import com.game.platform.system.Player;

/**
 * What resources are read and played with: the shared bones and media players.
 */
public class LoadContext {
	private final Bone[] bones;
	private final Player[] players;

	public LoadContext(Bone[] bones, Player[] players) {
		this.bones = bones;
		this.players = players;
	}

	public Bone[] getBones() {
		return bones;
	}

	public Player[] getPlayers() {
		return players;
	}
}
