/*
 * Reads a variable slot, an operation code and an operand, then on execute replaces that int
 * variable's value with ValueUtils.compute of its current value; the context argument is unused.
 */
package com.game.app.logic.choice;

import com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects.Variables;
import com.game.app.logic.vars.IntVariable;
import com.game.app.util.ValueUtils;
import com.game.client.core.action.Action;

import java.io.DataInputStream;

/**
 * A message's child action: it applies an operation to an int variable.
 */
public class Choice implements Action {
	private short slot;
	private byte op;
	private int operand;

	/**
	 * Stream order is a short slot, a byte op, then an int operand.
	 */
	public void load(DataInputStream is) throws Exception {
		this.slot = is.readShort();
		this.op = is.readByte();
		this.operand = is.readInt();
	}

	@Override
	public void execute(Object context) {
		IntVariable variable = Variables.getIntValues()[slot];
		variable.setValue(ValueUtils.compute(op, variable.getValue(), operand));
	}

	public void release() {
	}
}
