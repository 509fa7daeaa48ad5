package com.game.platform.system;

import java.io.File;
import java.nio.file.Files;

/**
 * The tests' asset files: assets/<name> in the test classes folder, which is on the class path.
 */
public class TestAssets {
	public static File file(String name) throws Exception {
		return new File(new File(TestAssets.class.getResource("/").toURI()), "assets/" + name);
	}

	public static void asset(String name, byte[] data) throws Exception {
		File file = file(name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}
}
