package com.game.platform.system;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's file names; files are read like Assets.
 */
public class Storage {
	/**
	 * Folders by number; 7 holds the UI's animations.
	 */
	public static String[] dirs = new String[8];

	static {
		dirs[7] = "ui/anim/";
	}

	public static StringBuilder appendDir(StringBuilder path, byte index) {
		return path.append(dirs[index]);
	}

	/**
	 * The animation file suffix: an animation is its folder, its id and this suffix.
	 */
	public static StringBuilder appendSuffix(StringBuilder path) {
		return path.append(".ani");
	}

	public static StringBuilder appendUiPath(StringBuilder path, String name) {
		return path.append("ui/").append(name);
	}

	public static InputStream open(String path) throws IOException {
		return Assets.open(path);
	}
}
