package com.game.client.dialog;

import com.game.client.core.widget.Dialog;
import com.game.graphics.core.Font;
import com.game.graphics.core.FontFactory;

/**
 * A view that shows a script's dialog: it wires each new dialog and measures text with its font.
 */
public class DialogScript extends BaseContainer {
	protected Font font = FontFactory.getFont(0);
	protected boolean looping;

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setupDialog(Dialog dialog) {
	}

	@Override
	public void update() {
	}

	public void dispose() {
	}
}
