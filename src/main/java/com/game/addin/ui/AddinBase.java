/*
 * Base of the game's addins: subclasses supply context binding, start-up, disposal and animation
 * loading by id, while the shared helpers load animations from a directory through the animation
 * loader and dispose them again by id. Addins passed to register join one static list shared by
 * every instance.
 */
package com.game.addin.ui;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.FrameSet;
import com.game.addin.common.InitParams;
import com.game.addin.ui.sprite.AnimationLoader;
import com.game.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * An addin of the game: bound to its collaborators, registered when started, and keeping the
 * animations it loads through its animation loader.
 */
public abstract class AddinBase {
	private static final List<AddinBase> addins = new ArrayList<>();
	protected AnimationLoader animationLoader;

	public abstract void bindContext(AppContext top, Object thing);

	public abstract void onInit(InitParams params);

	public abstract void dispose();

	public abstract boolean loadAnimation(short id);

	public abstract boolean loadAnimation(short id, boolean animation, boolean clear);

	public abstract boolean loadAnimations(short... ids);

	public abstract boolean loadAnimations(boolean animation, boolean clear, short... ids);

	public abstract void loadMLGs(int... ids);

	/**
	 * Addins are compared with equals, so registering the same one twice leaves a single entry.
	 */
	protected void register(AddinBase addin) {
		if (!addins.contains(addin))
			addins.add(addin);
	}

	/**
	 * False when the animation could not be read.
	 */
	public boolean loadAnimationFrom(String dir, short id, boolean animation, boolean clear) {
		// Any failure of the loader is printed and turned into false, so one bad id does not stop
		// a batch.
		try {
			animationLoader.load(dir, id, animation, clear);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean loadAnimationsFrom(String dir, boolean animation, boolean clear, short... ids) {
		boolean loaded = true;
		// &= always calls the load, so every id is tried; ids {1, 2} with 1 failing still load 2
		// and answer false, and no ids answers true.
		for (short id : ids)
			loaded &= loadAnimationFrom(dir, id, animation, clear);
		return loaded;
	}

	/**
	 * MLGs are animations numbered by int.
	 */
	public boolean loadMLGsFrom(String dir, int... ids) {
		short[] shortIds = new short[ids.length];
		// The cast keeps the low 16 bits, so 70000 becomes 4464.
		for (int i = 0; i < ids.length; i++)
			shortIds[i] = (short) ids[i];
		return loadAnimationsFrom(dir, true, false, shortIds);
	}

	public FrameSet getAnimation(short id) {
		return animationLoader.get(id);
	}

	public void disposeAnimation(short id) {
		animationLoader.dispose(id, true);
	}

	/**
	 * Lets go of the animation; clear also releases its frames.
	 */
	public void disposeAnimation(short id, boolean clear) {
		animationLoader.dispose(id, clear);
	}

	public void disposeAnimations(short... ids) {
		disposeAll(true, ids);
	}

	public void disposeAnimations(boolean clearFrame, short... ids) {
		disposeAll(clearFrame, ids);
	}

	private void disposeAll(boolean clear, short[] ids) {
		for (short id : ids)
			animationLoader.dispose(id, clear);
	}
}
