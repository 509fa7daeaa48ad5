package com.DalraRex.SFM_3UtiQNdLt7l.vhF.BcPn.criteria;

import com.game.battle.effect.base.Context2;
import com.game.battle.effect.base.Action;
import com.game.core.data.Executable;
import java.io.DataInputStream;

public class SetFlagAction extends Action
implements Executable{
	private int flagBit;
	private byte mode;
	@Override
	public void read(DataInputStream dis) throws Exception {
		// targetKey is inherited from Action.
		targetKey = dis.readShort();
		flagBit = dis.readInt();
		mode = dis.readByte();
		
	}

	@Override
	protected void apply(Context2 owner, Context2 target) {
		// Non-negative mode passes flagBit and mode to setFlag. -2 clears all flags, and -1 sets
		// every bit. Other negative modes do nothing.
		if (mode >=0) { 
			target.setFlag(flagBit, mode, false);
		}
		else if(mode == -2) {
			target.setAllFlags(0);
		}else if(mode == -1) {
			target.setAllFlags(-1);
		}

	}

	
	@Override
	public String toString() {
	
		return super.toString();
	}
	
	

}
