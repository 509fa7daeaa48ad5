package com.game.core.io.resource;

/**
 * The bytes of a loaded file, until released.
 */
public class Resource {
	private byte[] data;

	public Resource(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public void release() {
		data = null;
	}

	/**
	 * Told when a resource has been loaded into a target.
	 */
	public interface Handler {
		void onLoaded(Object target);
	}
}
