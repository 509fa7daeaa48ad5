/*
 * Reads a slot, an op and two int operands. On execute it sets the int variable at that slot to
 * ValueUtils.computeBetween of the op, its current value and both operands, and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.app.logic.vars.IntVariable;
import com.game.app.util.ValueUtils;

import java.io.DataInputStream;

public class ValueEffect extends Effect {
    private short slot;
    private byte op;
    private int operand;
    private int operand2;

    @Override
    public void load(DataInputStream is) throws Exception {
        // The stream layout is a short slot, an op byte, then two ints.
        this.slot = is.readShort();
        this.op = is.readByte();
        this.operand = is.readInt();
        this.operand2 = is.readInt();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        // Any failure, including a bad slot, is printed and
        // swallowed. The variable is left unchanged and 0 is still returned.
        try {
            IntVariable value = Variables.getIntValues()[this.slot];
            // The result is stored as an int without narrowing, unlike ShortValueEffect.
            value.setValue(ValueUtils.computeBetween(this.op, value.getValue(), this.operand, this.operand2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
