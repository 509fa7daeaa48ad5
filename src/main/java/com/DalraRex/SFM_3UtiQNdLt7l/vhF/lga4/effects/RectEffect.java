/*
 * Reads four edge amounts, and on execute widens the camera's view rect by them in place and
 * returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.core.geom.shape.Rect;

import java.io.DataInputStream;

public class RectEffect extends Effect {

    /**
     * A negative amount shrinks that side instead: growLeft -10 moves x right by 10 and cuts width
     * by 10.
     */
    private short growLeft;
    private short growTop;
    private short growRight;
    private short growBottom;


    @Override
    public void load(DataInputStream is) throws Exception {
        this.growLeft = is.readShort();
        this.growTop = is.readShort();
        this.growRight = is.readShort();
        this.growBottom = is.readShort();
    }


    @Override
    public byte execute(EffectExecutor executor) {
        // The rect from getViewRect is changed directly, and nothing is written back to the camera
        // here.
        Rect r = ((Context) executor).getScene().getCamera().getViewRect();
        // The rect grows on each side by its amount. For example, x 0 and width 100 with growLeft
        // 10 and growRight 5 give x -10 and width 115.
        r.x -= this.growLeft;
        r.y -= this.growTop;
        r.width += (this.growLeft + this.growRight);
        r.height += (this.growTop + this.growBottom);

        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
