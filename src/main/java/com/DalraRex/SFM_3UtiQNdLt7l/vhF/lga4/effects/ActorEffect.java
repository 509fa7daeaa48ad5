/*
 * Reads a target id, an action and a facing from the stream. On execute it sets that action and
 * facing on the actor that findActor returns for the target in the executor's scene, and returns
 * 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;

import java.io.DataInputStream;

public class ActorEffect extends Effect {
    private short target;
    private short action;
    private byte facing;

    @Override
    public void load(DataInputStream is) throws Exception {
        // The stream holds two shorts then one byte, read in that order.
        this.target = is.readShort();
        this.action = is.readShort();
        this.facing = is.readByte();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        Context args = (Context) executor;
        Context context = findActor(args.getScene(), this.target);
        // Sets the actor's action and facing. It passes false to
        // setDirection, where EffectGroup steps pass true.
        context.setAction(this.action);
        context.setDirection(this.facing, false);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
