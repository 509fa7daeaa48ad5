package com.game.addin.ui.script.binding;

import com.app.core.widget.HandlerBase;
import com.game.addin.ui.script.ScriptContext;
import com.game.base.view.EventArgs;

/**
 * Calls the script function named once a frame, after the first delay frames, while not paused.
 */
public class MainloopRunnable extends HandlerBase implements Runnable {
	public boolean removed;
	public boolean paused;
	private int delay;

	public MainloopRunnable(ScriptContext context, String name, int delay) {
		super(context, name);
		this.delay = delay;
	}

	public boolean matches(String name) {
		return this.name.equals(name);
	}

	@Override
	public void run() {
		if (paused)
			return;
		if (delay > 0)
			delay--;
		else
			handle(this, EventArgs.DEFAULT);
	}

	public void dispose() {
		context = null;
	}
}
