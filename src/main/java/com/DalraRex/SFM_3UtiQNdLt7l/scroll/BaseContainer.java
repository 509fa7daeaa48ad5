package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.game.base.view.EventHandler;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * An element with children; its stream part ends with an int count and the child records.
 */
public class BaseContainer extends Element {
	public BaseContainer() {
		controls = new ArrayList<>();
	}

	@Override
	protected void readChildren(UIAddin addin, DataInputStream in) throws Exception {
		for (int i = 0, count = in.readInt(); i < count; i++)
			addControl(addin.readElement(in));
	}

	/**
	 * The script function under name, called with the list and its directions.
	 */
	protected ScrollCallback findCallback(String name) {
		EventHandler function = UIAddin.getInstance().newGroup(name);
		return (list, directions) -> function.handle(list, directions);
	}
}
