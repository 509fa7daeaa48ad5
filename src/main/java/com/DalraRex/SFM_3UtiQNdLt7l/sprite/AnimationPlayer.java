package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import com.game.common.resource.Releasable;
import com.game.engine.skeleton.Bone;
import com.game.engine.skeleton.SpritePart;
import com.game.platform.graphics.Image;
import com.game.platform.graphics.Shape;
import com.game.platform.system.Canvas;
import com.game.platform.system.Player;

public class AnimationPlayer implements Releasable {

	/*
	 * References
	 * Do not release, it is not owned by this object
	 */
	private Bone [] bones;
	private Player [] players;

	/*
	 * Playback data: tells us where we are in the animation and how long we've been playing
	 * for.
	 */
	private float elapsed;
	/**
	 * indices[0] is the current frame, and indices[1] counts the updates spent holding it.
	 */
	private short [] indices = new short[2];

	/*
	 * Responsible for rendering frames in order.
	 */
	private Shape shape;
	private Image image;

	/*
	 * Multipliers: each advance adds one time unit to elapsed.
	 */
	private float step = 1;

	/*
	 * State data: tells us whether we are playing still or done playing, or wrapped
	 * around to the first frame,
	 */
	private boolean finished;
	private boolean wrapped;

	public AnimationPlayer(LoadContext context) {
		bones = context.getBones();
		players = context.getPlayers();
	}

	@Override
	public void release() {
		// Bones and players are only dropped, while the owned shape is released. With indices
		// null, update then returns -1.
		indices = null;
		bones = null;
		players = null;
		if(shape != null) {
			shape.release();
			shape = null;
		}
	}

	public short[] getIndices() {
		return indices;
	}

	public void reset() {
		indices[0] = 0;
		indices[1] = 0;
		wrapped = false;
		finished = false;
	}

	public Sprite getLastFrame(FrameGroup group) {
		Sprite [] frames = group.getFrames();
		// Moves playback to the last frame; an empty group makes the index -1 and the array access
		// throws.
		indices[0] = (short) (frames.length - 1);
		return frames[indices[0]];
	}

	public void setImage(Image image) {
		// Compared by identity, so the shape is rebuilt only when a different image is set.
		if(this.image != image) {
			if(shape != null)
				shape.release();

			shape = new Shape(image.getData());
			shape.reset();
			this.image = image;
		}
	}

	public void advance(Image img, int startFrame, boolean dry) {
		elapsed += step;
		img.update(shape, startFrame, elapsed, dry);
	}

	public void draw(Canvas canvas, Image img, int x, int y, boolean flip, float scaleX, float scaleY) {
		img.draw(canvas, shape, x, y, flip,  scaleX, scaleY);
	}

	public int update(FrameGroup group, SpriteListener spriteListener) {
		return update(group, spriteListener, false);
	}

	// Returns -1 if there are no frames in play
	// Returns 1 if the playback is in progress
	// Returns 2 if the playback is done
	// Returns 3 while the current frame is still being held
	// Returns 4 if the playback is in dry state
	public int update(FrameGroup group, SpriteListener spriteListener, boolean dry) {
		if(group == null || indices == null) return -1;
		// The previous call ran past the end, so the last frame stayed shown for that call and
		// playback restarts only now.
		if(wrapped)
			indices[0] = 0;

		wrapped = false;
		finished = false;

		Sprite [] frames = group.getFrames();
		if(frames == null || frames.length == 0) return -1;
		// The index may come from a longer group, so it is reset rather than read out of range.
		if(indices[0] >= frames.length) indices[0] = 0;

		Sprite frame = frames[indices[0]];

		if(frame.isAnimated()) {
			if(!dry)
				frame.setPlayers(players);

			if(spriteListener != null)
				spriteListener.onSprite(frame, dry);
		}

		// Dry mode notifies the listener but never moves the counters.
		if(dry)
			return 4;

		// Adjust the frame's hold count by the delay specified by the sprite manager
		short holdCount = frame.getHoldCount();
		if(spriteListener != null) {
			holdCount += spriteListener.getFrameDelay(frame);
			// A negative listener delay is clamped so the frame is held zero times, not skipped.
			if(holdCount < 0) holdCount = 0;
		}

		// With a hold count of 2 the calls return 3, 3 and then advance, so each frame takes
		// holdCount + 1 calls.
		if(indices[1] < holdCount) {
			indices[1] ++;
			return 3;
		}

		// We are done measuring integral component of the frame
		// So lets move to the next frame
		indices[1] = 0;
		indices[0] ++;
		// Finished is raised on reaching the last frame, or at once for a one-frame group.
		if(indices[0] == frames.length - 1 || frames.length == 1) finished = true;

		if(indices[0] < frames.length) {
			return 1;
		} else {
			// Stepping past the end pulls the index back, so drawing stays on the last frame until
			// the next update wraps.
			indices[0]--;
			wrapped = true;
			return 2;
		}
	}

	public void update(FrameSet frameSet, int iteration, SpriteListener spriteListener, boolean dry) {
		switch(frameSet.getType()) {
			case FrameSet.MULTIFRAME:
				FrameGroup[] groups = frameSet.getGroups();
				// An iteration outside the groups array is ignored.
				if(iteration < 0 || groups == null || iteration >= groups.length) return;
				update(groups[iteration], spriteListener, dry);
				break;
			case FrameSet.SINGLEFRAME:
				Image image = frameSet.getImage();
				advance(image, iteration, dry);
				break;
		}
	}

	public void draw(Canvas canvas, FrameSet frameSet, int iteration, int x, int y, boolean flip, float scaleX, float scaleY) {
		switch(frameSet.getType()) {
			case FrameSet.MULTIFRAME:
				FrameGroup[] groups = frameSet.getGroups();
				if(iteration < 0 || groups == null || iteration >= groups.length) return;
				draw(canvas, groups[iteration], x, y, flip,  scaleX, scaleY);
				break;
			case FrameSet.SINGLEFRAME:
				Image image = frameSet.getImage();
				draw(canvas, image, x, y, flip,  scaleX, scaleY);
				break;
		}
	}

	public void draw(Canvas canvas, FrameGroup group, int x, int y, boolean flip, float scaleX, float scaleY) {
		SpritePart.update(bones);
		Sprite [] sprs = group.getFrames();
		if(sprs != null && indices != null) {
			// Expects indices[0] to be valid for this group, which holds after update was called
			// with the same group.
			Sprite spr = sprs[indices[0]];
			spr.draw(canvas, x, y, flip, scaleX, scaleY);
		}
	}

	public void drawTransformed(Canvas canvas, FrameGroup group, int x, int y, boolean flip, float scaleX, float scaleY, float rotation, float offU, float offV) {
		SpritePart.update(bones);
		Sprite [] sprs = group.getFrames();
		if(sprs != null && indices != null) {
			Sprite spr = sprs[indices[0]];
			spr.drawTransformed(canvas, x, y, flip, scaleX, scaleY, rotation, offU, offV);
		}
	}

	public void drawCurrent(Canvas canvas, FrameGroup group, int x, int y, boolean flip, float scaleX, float scaleY) {
		SpritePart.update(bones);
		Sprite[] sprs = group.getFrames();
		if(sprs != null && indices != null) {
			Sprite spr = sprs[indices [0]];
			spr.drawParts(canvas, x, y, flip, scaleX, scaleY);
		}
	}

	public void drawSprite(Canvas canvas, Sprite spr, int x, int y, boolean flip, float scaleX, float scaleY) {
		SpritePart.update(bones);
		spr.drawParts(canvas, x, y, flip, scaleX, scaleY);
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isWrapped() {
		return wrapped;
	}

	public Sprite currentFrame(FrameGroup group) {
		if(group != null) {
			Sprite [] sprs = group.getFrames();
			if(sprs != null && indices != null && indices[0] > -1 && indices[0] < sprs.length) {
				return sprs[indices[0]];
			}
		}

		return null;
	}
}
