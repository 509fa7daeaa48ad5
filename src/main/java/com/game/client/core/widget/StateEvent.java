package com.game.client.core.widget;

import com.game.base.view.EventArgs;

/**
 * A change of a widget's state; type 0 state 1 means the widget is ready.
 */
public class StateEvent extends EventArgs {
	private final int type;
	private final int state;

	public StateEvent(int type, int state) {
		this.type = type;
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}
}
