/*
 * Reads a target, an index, a mode and an int value. On execute it replaces the actor's values
 * entry at that index with ValueUtils.compute of mode, the old entry and value.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.app.util.ValueUtils;

import java.io.DataInputStream;

public class ArrayEffect extends Effect {
    private short target;
    private short index;
    private byte mode;
    private int value;

    @Override
    public void load(DataInputStream is) throws Exception {
        this.target = is.readShort();
        this.index = is.readShort();
        this.mode = is.readByte();
        this.value = is.readInt();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        Context args = (Context) executor;
        Context context = findActor(args.getScene(), this.target);
        // index is a signed short used as is, so a negative or too large index throws
        // ArrayIndexOutOfBoundsException.
        context.values[this.index] = ValueUtils.compute(this.mode, context.values[this.index], this.value);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
