/*
 * Reads an enabled flag, two group bytes and a delay. On execute it hands all four to the scene's
 * setScreenEffect and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;

import java.io.DataInputStream;

public class FlagSetEffect extends Effect {
    private boolean enabled;
    private short delay;
    private byte groupA;
    private byte groupB;

    @Override
    public void load(DataInputStream is) throws Exception {
        // The stream order is boolean, groupA, delay, groupB, unlike the argument order of
        // enabled, delay, groupA, groupB.
        this.enabled = is.readBoolean();
        this.groupA = is.readByte();
        this.delay = is.readShort();
        this.groupB = is.readByte();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        Context args = (Context) executor;
        args.getScene().setScreenEffect(this.enabled, this.delay, this.groupA, this.groupB);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
