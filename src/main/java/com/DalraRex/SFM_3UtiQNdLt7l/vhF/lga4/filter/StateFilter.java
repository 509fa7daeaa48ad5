/*
 * Filters render targets by drawing mode, treating each target as a Context2 and asking its layout
 * to test it.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.filter;

import com.game.engine.config.Options;
import com.game.engine.render.layer.Filter;
import com.game.engine.render.layer.Target;
import com.game.engine.render.scene.Layout;
import com.game.battle.effect.base.Context2;

public class StateFilter implements Filter {

	// Decides per drawing mode whether the target passes; mode 1 also needs option flag 65536
	@Override
	public boolean accepts(int mode, Target target) {
		// Any Target that is not a Context2 makes this cast throw ClassCastException.
		Context2 context = (Context2) target;
		Layout layout = context.getLayout();
		switch (mode) {
			case 0: return layout.test(context);
			case 1:
				return Options.has(65536) && layout.test(context);
			case 2:
			case 3:
				return false;
			case 4: return true;
			case 5: return !layout.test(context);
		}

		// Modes outside 0 to 5 are rejected.
		return false;
	}

}
