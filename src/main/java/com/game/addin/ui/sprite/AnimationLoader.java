package com.game.addin.ui.sprite;

import com.DalraRex.SFM_3UtiQNdLt7l.sprite.FrameSet;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.LoadContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads animations (frame sets) by id and holds them; the file of an id is a folder, the id and
 * the suffix that ends the loader's path.
 */
public class AnimationLoader {
	private static final boolean[] NO_GROUPS = new boolean[Short.MAX_VALUE];
	private final LoadContext context;
	private final String suffix;
	private final Map<Short, FrameSet> sets = new HashMap<>();

	AnimationLoader(LoadContext context, String path) {
		this.context = context;
		suffix = path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Loads an id not held yet, or again when clear; without animation its frame groups are left
	 * out.
	 */
	public void load(String dir, short id, boolean animation, boolean clear) throws Exception {
		if (sets.containsKey(id) && !clear)
			return;
		dispose(id, true);
		sets.put(id, FrameSet.load(dir + id + suffix, animation ? null : NO_GROUPS, context));
	}

	public void load(String dir, List<Short> ids, boolean clear) throws Exception {
		for (short id : ids)
			load(dir, id, true, clear);
	}

	public FrameSet get(short id) {
		return sets.get(id);
	}

	/**
	 * Lets go of an id; clear also releases its frames.
	 */
	public void dispose(short id, boolean clear) {
		FrameSet set = sets.remove(id);
		if (set != null && clear)
			set.release();
	}
}
