package com.game.addin.ui.layout;

import com.DalraRex.SFM_3UtiQNdLt7l.scroll.Form;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.UIAddin;
import com.game.platform.system.Canvas;

/**
 * Lays the active form out and draws forms.
 */
public class LayoutUpdater {
	public void execute() {
		UIAddin.getInstance().getActiveForm().relayout();
	}

	public void draw(Canvas g, Form form) {
		form.paint(g);
	}
}
