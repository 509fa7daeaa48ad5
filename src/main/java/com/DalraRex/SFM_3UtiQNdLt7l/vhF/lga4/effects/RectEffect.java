package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.core.geom.shape.Rect;

import java.io.DataInputStream;

public class RectEffect extends Effect {

    private short offsetX;
    private short offsetY;
    private short sizeX;
    private short sizeY;


    @Override
    public void load(DataInputStream is) throws Exception {
        this.offsetX = is.readShort();
        this.offsetY = is.readShort();
        this.sizeX = is.readShort();
        this.sizeY = is.readShort();
    }


    @Override
    public byte execute(EffectExecutor executor) {
        Rect r = ((Context) executor).getScene().getCamera().getViewRect();
        // The rect grows by the offset on the left and top and by the size beyond. For example, x
        // 0 and width 100 with offsetX 10 and sizeX 5 give x -10 and width 115.
        r.x -= this.offsetX;
        r.y -= this.offsetY;
        r.width += (this.offsetX + this.sizeX);
        r.height += (this.offsetY + this.sizeY);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
