/*
 * Starts the game activity once without and once with test data, checking the launch intent,
 * loaded items, actor and texts. It then writes a UI file with one control, opens it as a dialog
 * and checks that a tap inside the control's box reaches its click handler.
 */
package com.game.client.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.DalraRex.SFM_3UtiQNdLt7l.scroll.Form;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.UIAddin;
import com.game.app.logic.actor.core.Context;
import com.game.client.app.GameApp;
import com.game.client.core.data.ItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest extends GameTest {
	@Test
	public void startsWithAndWithoutDataAndTouchReachesUi() throws Exception {
		start(false);
		assertEquals("com.game.client", app.getPackageName());
		assertEquals(GameApp.class.getName(), app.getIntent().getComponent().getClassName());
		frame();
		assertEquals(0, app.getGameDataAddin().getItems().length);
		// Without data the item list is empty; this tap only has to be handled without failing.
		tap(5, 5);

		start(true);
		// Text slot 4 holds the fifth string written to texts.dat.
		assertEquals("Hi", canvas.getText(4));
		assertEquals("Ann", ((ItemData) app.getGameDataAddin().getItems()[0]).getName());
		Context actor = (Context) SceneManager.getActor((short) 1);
		assertEquals(4, actor.posX);
		assertEquals(1, actor.getFrameSet().getCount());
		// The form has a root element of 50 by 50 named main and one control at (10, 10), 20 by
		// 20, so tap(15, 15) lands inside it.
		new W().s(0).el(4, 0, 0, 50, 50).u("main").b(0, 0).i(1).el(9, 10, 10, 20, 20).asset("ui/main.u");
		Form form = UIAddin.getInstance().createDialog("main.u");
		List<Object> clicks = new ArrayList<>();
		form.getControl(0).addClickHandler((source, e) -> clicks.add(source));
		form.showDialog();
		frame();
		// This frame records no text and paints two rectangles.
		assertTrue(drawn.isEmpty() && shadowOf(frame()).getRectPaintHistoryCount() == 2);
		tap(15, 15);
		assertEquals(List.of(form.getControl(0)), clicks);
	}
}
