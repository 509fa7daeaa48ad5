/*
 * Reads a target, a property index, an op and two int operands. Execute applies
 * ValueUtils.computeBetween to the actor's property at that index, stores the result through
 * setProperty and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.app.util.ValueUtils;

import java.io.DataInputStream;

public class PropertyEffect extends Effect {
    private short target;
    private byte index;
    private byte op;
    private int operandA;
    private int operandB;

    @Override
    public void load(DataInputStream is) throws Exception {
        this.target = is.readShort();
        this.index = is.readByte();
        this.op = is.readByte();
        this.operandA = is.readInt();
        this.operandB = is.readInt();
    }

    @Override
    public byte execute(EffectExecutor executer) {
        Context args = (Context) executer;
        Context context = findActor(args.getScene(), this.target);
        // index is a signed byte, so a stored value above 127 arrives negative and the array read
        // throws ArrayIndexOutOfBoundsException.
        int newValue = ValueUtils.computeBetween(this.op, context.properties[this.index],
                this.operandA, this.operandB);
        context.setProperty(this.index, newValue);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
