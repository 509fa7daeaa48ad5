package com.game.platform.system;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The game's packaged files: assets/<name> on the class path.
 */
public class Assets {
	public static InputStream open(String file) throws FileNotFoundException {
		InputStream in = Assets.class.getClassLoader().getResourceAsStream("assets/" + file);
		if (in == null)
			throw new FileNotFoundException(file);
		return in;
	}
}
