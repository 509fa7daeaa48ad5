/*
 * Reads a short key and an int value from the stream, and on execute writes that value under that
 * key into the context's battle. Binding adds nothing beyond the base Node, and execute returns 0.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.BcPn.criteria;

import com.game.battle.effect.base.Context2;
import com.game.battle.effect.base.Node;
import com.game.core.data.Executable;
import java.io.DataInputStream;

public class SetValueAction extends Node 
implements Executable{
	
	private short key;
	private int value;

	@Override
	public void read(DataInputStream dis) throws Exception {
		key = dis.readShort();
		value = dis.readInt();
		
		
		
	}

	
	@Override
	public void bind(Context2 context) {
		super.bind(context);
		
	}

	@Override
	public int execute(Context2 context) {
		context.getBattle().setValue(this.key, this.value);
		return 0;
	}


	@Override
	public String toString() {
		
		return super.toString();
	}
	
	
}
