package com.game.client.core.data;

import com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects.Variables;

/**
 * A choice: its prompt, its option text ids and the int variable that selecting an option sets
 * to the option's index.
 */
public class ChoiceData extends DataEntry {
	private final String text;
	private final short slot;
	private final int[] optionTextIds;

	public ChoiceData(String text, short slot, int[] optionTextIds) {
		this.text = text;
		this.slot = slot;
		this.optionTextIds = optionTextIds;
	}

	public void select(int index) {
		Variables.getIntValues()[slot].setValue(index);
	}

	public String getText() {
		return text;
	}

	public int[] getOptionTextIds() {
		return optionTextIds;
	}
}
