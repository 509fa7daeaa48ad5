/*
 * Opens a path through platform storage and reads the whole file, handing the bytes back as a
 * Resource or as UTF-8 text.
 */
package com.game.addin.ui.resource;

import com.game.core.io.resource.Resource;
import com.game.platform.system.Storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the files that UI elements load.
 */
public class ResourceManager {
	public Resource getResource(String path) {
		return new Resource(read(path));
	}

	/**
	 * The file as UTF-8 text.
	 */
	public String getData(String path) {
		return new String(read(path), StandardCharsets.UTF_8);
	}

	private static byte[] read(String path) {
		try (InputStream in = Storage.open(path)) {
			return in.readAllBytes();
		} catch (IOException e) {
			// The stream is closed either way, and read errors surface unchecked.
			throw new UncheckedIOException(e);
		}
	}
}
