/*
 * Reads an animation resource from an asset stream in one of two forms, chosen by a leading type
 * byte. The MULTIFRAME form holds looping and reversible flags, then a count of FrameGroups that
 * each read their own sprites. The SINGLEFRAME form holds a string and a delay used to build one
 * Image. Instances come only from load, since the constructor is private. getCount, isEmpty and
 * getFrame branch on the same type, and release frees whichever form was loaded.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import com.game.platform.graphics.Image;
import com.game.platform.system.Assets;

import java.io.DataInputStream;
import java.io.InputStream;

// This encapsulates a sequence of frames
public class FrameSet extends ResourceBase {

	/**
	 * These are the type byte values as stored in the stream; any other value leaves both groups
	 * and singleImage null.
	 */
	public static final byte MULTIFRAME = 0;
	public static final byte SINGLEFRAME = 1;

	private byte type;
	private boolean looping = true;
	private boolean reversible = true;

	private FrameGroup[] groups;

	private Image singleImage;
	private boolean fullyLoaded = false;

	private FrameSet () {
	}

	public int getCount() {
		switch(type) {
			// Slots skipped by a loadable mask are counted here even though they hold null.
			case MULTIFRAME: return groups.length;
			case SINGLEFRAME: return singleImage.getCount();
		}

		return 0;
	}

	public boolean isFullyLoaded() {
		return fullyLoaded;
	}

	public boolean isLooping() {
		return looping;
	}

	public boolean isReversible() {
		return reversible;
	}

	public boolean isEmpty() {
		switch(type) {
			case MULTIFRAME: return groups == null;
			case SINGLEFRAME: return singleImage == null;
		}

		return true;
	}

	public FrameGroup[] getGroups() {
		return groups;
	}

	public Image getImage() {
		return singleImage;
	}

	public byte getType() {
		return type;
	}

	public Object getFrame(int index) {
		switch(type) {
			// This may return null for a group skipped during load.
			case MULTIFRAME: return groups[index];
			case SINGLEFRAME: return singleImage.getFrame(index);
		}

		return null;
	}

	@Override
	public void release() {
		fullyLoaded = false;

		if(groups != null) {
			for(int i = 0; i < groups.length; i++) {
				if(groups[i] != null)
					groups[i].release();
			}

			groups = null;
		}

		if(singleImage != null) {
			singleImage.release();
			singleImage = null;
		}
	}

	private FrameSet readFrom(DataInputStream in, boolean [] loadable, LoadContext context) throws Exception {
		setContext(context);
		type = in.readByte();

		switch(type) {
			case MULTIFRAME:
				looping = in.readBoolean();
				reversible = in.readBoolean();
				int len = in.readShort();
				groups = new FrameGroup[len];
				fullyLoaded = true;
				for(int i = 0; i < len; i++) {
					// When a loadable mask is given, it needs at least len entries. A skipped
					// group is still read off the stream, but leaves a null slot in groups and
					// marks the set as not fully loaded.
					FrameGroup c = new FrameGroup(this).readFrom(in, context);
					if(loadable != null && loadable[i] == false) {
						fullyLoaded = false;
						continue;
					}

					groups[i] = c;
				}
				break;
			case SINGLEFRAME:
				String data = in.readUTF();
				float delay = in.readFloat();
				singleImage = new Image(data, delay);
				break;
		}

		return this;
	}

	public static FrameSet load(String file, LoadContext context) throws Exception {
		return load(file, null, context);
	}

	public static FrameSet load(String file, boolean [] loadable, LoadContext context) throws Exception {
		InputStream in = Assets.open(file);
		DataInputStream din = new DataInputStream(in);
		FrameSet set = new FrameSet();
		try {
			set.readFrom(din, loadable, context);
		} finally {
			// Closing the DataInputStream also closes the asset stream, and the finally block does
			// this even when reading throws.
			din.close();
		}
		return set;
	}
}
