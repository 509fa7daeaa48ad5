/*
 * Reads a target and three shorts. On execute it passes the shorts in stream order to configure on
 * the actor that findActor returns for the target in the executor's scene, and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;

import java.io.DataInputStream;

public class ParamEffect extends Effect {
    private short target;
    private short paramA;
    private short paramB;
    private short paramC;

    @Override
    public void load(DataInputStream is) throws Exception {
        this.target = is.readShort();
        this.paramA = is.readShort();
        this.paramB = is.readShort();
        this.paramC = is.readShort();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        // The executor must be a Context, or the cast throws ClassCastException.
        Context args = (Context) executor;
        Context context = findActor(args.getScene(), this.target);
        context.configure(this.paramA, this.paramB, this.paramC);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
