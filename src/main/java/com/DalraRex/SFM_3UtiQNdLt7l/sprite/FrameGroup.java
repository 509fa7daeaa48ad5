package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import java.io.DataInputStream;

// This encapsulates a sequence of sprite frames
public class FrameGroup extends FrameBase {

	private Sprite [] frames;
	private FrameSet owner;
	private int length;

	protected FrameGroup(FrameSet owner) {
		this.owner = owner;
	}

	public Sprite [] getFrames() {
		return frames;
	}

	public int getFrameLength() {
		return length;
	}

	@Override
	public void release(){
		for(int i = 0; i < frames.length; i++) {
			if(frames[i] != null) {
				frames[i].release();
			}
		}

		frames = null;
		owner = null;
	}

	protected FrameGroup readFrom(DataInputStream in, LoadContext context) throws Exception {

		setContext(context);
		length = 0;

		short frameCount = in.readShort();
		frames = new Sprite[frameCount];

		for(int i = 0; i < frameCount; i++) {
			Sprite frame = new Sprite(this);
			frames[i] = frame.readFrom(in, context);
			// Each sprite adds its hold count plus one, so counts 3 and 5 give a length of 10.
			// This matches the update calls needed to play the group.
			length += frame.getHoldCount() + 1;
		}

		return this;
	}
}
