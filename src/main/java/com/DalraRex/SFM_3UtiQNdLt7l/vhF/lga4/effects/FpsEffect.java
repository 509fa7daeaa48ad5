/*
 * Reads one byte, and on execute sets it as the canvas frame rate and returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.core.GameCanvas;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;

import java.io.DataInputStream;

public class FpsEffect extends Effect {
    private byte fps;

    @Override
    public void load(DataInputStream is) throws Exception {
        // readByte is signed, so a stored 200 arrives as -56.
        this.fps = is.readByte();
    }

    @Override
    public byte execute(EffectExecutor executor) {
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.setFps(this.fps);
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
