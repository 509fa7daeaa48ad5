/*
 * Keeps one lazily created shared list of popups, painted in the order they were shown; dispose
 * empties it and drops the instance, so the next getInstance starts a new manager.
 */
package com.game.addin.ui.widget.overlay;

import com.app.core.base.Control;
import com.game.platform.system.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups shown over the forms.
 */
public class PopupManager {
	private static PopupManager instance;
	private final List<Control> popups = new ArrayList<>();

	public static PopupManager getInstance() {
		if (instance == null)
			instance = new PopupManager();
		return instance;
	}

	public void show(Control popup) {
		popups.add(popup);
	}

	public void draw(Canvas g) {
		for (Control popup : popups)
			popup.paint(g);
	}

	public void dispose() {
		popups.clear();
		instance = null;
	}
}
