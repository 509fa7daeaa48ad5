package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

import com.app.core.base.Control;
import com.game.core.io.resource.Resource;

import java.io.DataInputStream;

/**
 * A widget read from a .u stream: the common part, its own properties, then its children.
 */
public abstract class Element extends Control {
	public Element read(DataInputStream in) throws Exception {
		readProperties(in);
		readChildren(UIAddin.getInstance(), in);
		return this;
	}

	/**
	 * The common part: left, top, width and height (shorts), enabled, visible and the text.
	 */
	protected void readProperties(DataInputStream in) throws Exception {
		left = in.readShort();
		top = in.readShort();
		width = in.readShort();
		height = in.readShort();
		enabled = in.readBoolean();
		visible = in.readBoolean();
		text = in.readUTF();
	}

	protected void readChildren(UIAddin addin, DataInputStream in) throws Exception {
	}

	/**
	 * Takes a loaded resource, shown at (x, y) or filling the box when fit, and tells the handler;
	 * answers whether the element kept it.
	 */
	public boolean load(Resource res, int x, int y, boolean fit, Resource.Handler handler) {
		if (handler != null)
			handler.onLoaded(this);
		return false;
	}

	/**
	 * Shows the data as the text.
	 */
	public void loadData(String data) {
		setText(data);
	}
}
