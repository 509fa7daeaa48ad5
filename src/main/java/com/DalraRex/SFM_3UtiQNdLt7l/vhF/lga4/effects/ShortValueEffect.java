/*
 * Reads a slot, an op byte and a signed byte operand. On execute it updates the short variable at
 * that slot with ValueUtils.compute and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.app.logic.vars.ShortVariable;
import com.game.app.util.ValueUtils;

import java.io.DataInputStream;

public class ShortValueEffect extends Effect {
    private short slot;
    private byte op;
    private byte operand;

    @Override
    public void load(DataInputStream is) throws Exception {
        this.slot = is.readShort();
        this.op = is.readByte();
        this.operand = is.readByte();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        // Unlike ValueEffect, a bad slot propagates. operand is a signed byte, so
        // it ranges from -128 to 127.
        ShortVariable value = Variables.getShortValues()[this.slot];
        // The int result is cast to short, keeping only its low 16 bits, so 32768 becomes -32768.
        value.setValue((short) ValueUtils.compute(this.op, value.getValue(), this.operand));
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
