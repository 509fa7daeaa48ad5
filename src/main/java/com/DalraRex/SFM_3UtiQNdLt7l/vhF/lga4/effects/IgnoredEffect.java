/*
 * Consumes two shorts from the stream, does nothing when executed and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;

import java.io.DataInputStream;

public class IgnoredEffect extends Effect {
    @Override
    public void load(DataInputStream is) throws Exception {
        // Both reads keep the stream aligned for the record that follows.
        is.readShort();
        is.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public byte execute(EffectExecutor ctx) {
        return 0;
    }
}
