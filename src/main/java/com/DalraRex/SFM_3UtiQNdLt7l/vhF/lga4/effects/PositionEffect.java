/*
 * Reads a target, a base-info slot, a mode and low and high ints. Execute reads the actor's base
 * info for that slot, runs ValueUtils.computeBetween on it, writes the result back to the same
 * slot and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.app.util.ValueUtils;

import java.io.DataInputStream;

public class PositionEffect extends Effect {
    private short target;
    private byte slot;
    private byte mode;
    private int low;
    private int high;

    @Override
    public void load(DataInputStream is) throws Exception {
        this.target = is.readShort();
        this.slot = is.readByte();
        this.mode = is.readByte();
        this.low = is.readInt();
        this.high = is.readInt();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        Context args = (Context) executor;
        Context context = findActor(args.getScene(), this.target);
        int pos = context.getBaseInfo(0, this.slot);
        pos = ValueUtils.computeBetween(this.mode, pos, this.low, this.high);

        // The int result is cast to short, so it wraps: 40000 becomes -25536.
        context.setBaseInfo(this.slot, (short) pos);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
