/*
 * Tests the paged text dialog through full app runs. Each test starts the app with data, writes a
 * UI form file, registers an onLoad script that opens the dialog on the form's controls, and loads
 * and executes a script event. It then checks the texts that frame records and taps to turn a page
 * or close. The event's flags, form file number, mode and text index choose the case. The panel's
 * width and font come from the fields, and its alignment and name view from messageForm's
 * arguments; dialog fetches the dialog as the canvas's view 9.
 */
package com.game.client.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;

import com.DalraRex.SFM_3UtiQNdLt7l.scroll.AutoScrollList;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.Form;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.Label;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.Panel;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.UIAddin;
import com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects.ScriptEvent;
import com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects.Variables;
import com.game.client.input.Input;
import com.game.graphics.core.Font;
import com.game.graphics.core.FontFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagedTextDialogTest extends GameTest {
	/** A message (or with flag 4 a choice) event on form file formFile.u with one child setting int variable 1 to 7. */
	ScriptEvent event(int flags, int formFile, int mode, int text) throws Exception {
		ScriptEvent event = new ScriptEvent();
		// The event's colour 0x0800FF00 is the one the name is drawn in, which shows up as 800ff00
		// in the expected texts.
		event.load(new DataInputStream(new ByteArrayInputStream(new W().s(flags, 0).i(0x0800FF00).b(12, mode).s(formFile, 1, 0).i(text).s(0, 1, 1).b(0).i(7).bytes.toByteArray())));
		List<Byte> reports = new ArrayList<>();
		event.setCallback(reports::add);
		// With flag 8 clear, execute returns 1 and reports nothing; with flag 8 set, it returns 0
		// and reports 1 once.
		assertEquals((flags & 8) == 0 ? 1 : 0, event.execute(null));
		assertEquals((flags & 8) == 0 ? List.of() : List.of((byte) 1), reports);
		return event;
	}

	/**
	 * These fields are read only when messageForm writes the form, so a test changes them before
	 * calling it.
	 */
	int panelWidth = 12, fontType = 0, fontSize = 10;

	/** Form msg: a panel at (10, 10), 40 high, an overlay label and a name label. */
	void messageForm(int align, boolean nameView) throws Exception {
		// The panel's text colour is 0xFF112233, and the two labels sit at (0, 60) and (50, 60);
		// the second is where the name view draws Ann.
		new W().s(0).el(4, 0, 0, 200, 100).u("msg").b(0, 0).i(3).el(1, 10, 10, panelWidth, 40).b(fontType, fontSize, 0, 0).s(align).i(0xFF112233).i(0)
				.el(2, 0, 60, 40, 40).el(2, 50, 60, 40, 20).asset("ui/3.u");
		// Registered as msg_onLoad to match the name msg written into the form; label 2 is passed
		// only when nameView is set.
		app.getScriptContext().put("msg_onLoad", (caller, e) -> {
			Form form = (Form) caller;
			dialog().openWithOverlay(0, form, (Panel) form.getControl(0), (Label) form.getControl(1), nameView ? (Label) form.getControl(2) : null);
		});
	}

	PagedTextDialog dialog() {
		return (PagedTextDialog) canvas.getView(9);
	}

	@Test
	public void showsMessagePagesAndClosesWithState() throws Exception {
		start(true);
		messageForm(0, false);
		// Text 0 has a line break before bye, so bye ends up on a second page.
		event(0, 3, 0, 0);
		android.graphics.Canvas screen = frame();
		// the speaker's name in the event's colour, then lines of the panel's width (12 characters)
		assertEquals(List.of("Ann:#800ff00@0,0", "Hello #ff112233@4,0"), drawn.subList(0, 2));
		assertTrue(drawn.get(2).startsWith("there world#ff112233@0,"));
		// the header: actor 1's frame at the middle of the overlay's bottom edge
		ShadowCanvas.RectPaintHistoryEvent header = shadowOf(screen).getDrawnRect(1);
		assertEquals(0xFF0000FF, header.paint.getColor());
		assertEquals(new RectF(20, 40, 24, 44), header.rect);

		// Running the active form's event runs the event's one child.
		UIAddin.getInstance().dispatchActiveFormEvent();
		assertEquals(7, Variables.getIntValues()[1].getValue());

		// A tap inside the panel turns to the next page, which holds only bye.
		tap(15, 20);
		frame();
		assertEquals(List.of("bye#ff112233@0,0"), drawn);
		app.getScriptAddin().setState((byte) 2);
		// With script state 2 set, the key press leads to an empty second frame, game state 1 and
		// script state 0.
		Input.press(65536);
		frame();
		frame();
		assertEquals(List.of(), drawn);
		assertEquals(1, app.getGameState());
		assertEquals(0, app.getScriptAddin().getState());
	}

	@Test
	public void eachScriptStateOnClose() throws Exception {
		start(true);
		messageForm(0, false);
		// For each starting script state from 0 to 3, this gives {game state, script state} after
		// the closing tap: states 0 and 2 give game state 1, and only state 3 leaves a script
		// state of 3.
		int[][] expected = { { 1, 0 }, { 0, 0 }, { 1, 0 }, { 0, 3 } };
		for (int state = 0; state < 4; state++) {
			app.setGameState(0);
			app.getScriptAddin().setState((byte) state);
			// Text 4, Hi, fits on one page, so a single tap closes the dialog.
			event(0, 3, 0, 4);
			frame();
			tap(15, 20);
			frame();
			assertArrayEquals(expected[state], new int[] { app.getGameState(), app.getScriptAddin().getState() });
		}
	}

	@Test
	public void nameViewTakesTheNameAndCentredTextTheMiddle() throws Exception {
		start(true);
		messageForm(4096, true);
		event(0, 3, 1, 0);
		frame();
		Font font = FontFactory.getFont(0);
		font.setSize(10);
		// Two lines in the 40-high panel start at (40 - 2 × height) / 2, so the block is centred
		// vertically.
		int top = (40 - 2 * font.getHeight()) / 2;
		// no prefix: the name is drawn by the name view, in the event's colour
		assertEquals(List.of("Hello there #ff112233@0," + top, "world#ff112233@3," + (top + font.getHeight()), "Ann#800ff00@50,60"), drawn);
		tap(15, 20);
		frame();
		// The single line bye is centred on its own: x 4 and y (40 - height) / 2.
		assertEquals("bye#ff112233@4," + (40 - font.getHeight()) / 2, drawn.get(0));
	}

	@Test
	public void colouredRunAcrossLinesRepaintsTheSame() throws Exception {
		start(true);
		messageForm(0, true);
		// Text 3's red run spans the wrap, so Hello and there are both red and world returns to
		// the panel colour; a second frame has to record the same list.
		event(0, 3, 0, 3);
		frame();
		List<String> first = new ArrayList<>(drawn);
		frame();
		assertEquals(first, drawn);
		assertEquals(List.of("Hello #ffff0000@0,0"), first.subList(0, 1));
		assertEquals("there#ffff0000@0", first.get(1).substring(0, 16));
		assertTrue(first.get(2).startsWith("world#ff112233@5,"));
	}

	@Test
	public void runsAfterAHardBreakKeepTheirColour() throws Exception {
		start(true);
		messageForm(0, true);
		event(0, 3, 0, 5);
		frame();
		// After the hard break, only red takes the bracketed colour, and Hi, the and key keep the
		// panel colour.
		assertEquals(List.of("Hi#ff112233", "the #ff112233", "red#ffff0000", " key#ff112233"), drawn.subList(0, 4).stream().map(s -> s.split("@")[0]).toList());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void linesAreMeasuredInThePanelFont() throws Exception {
		start(true);
		panelWidth = 120;
		fontType = 2;
		// In native graphics mode lines are measured with real font metrics; at 120 wide, font
		// type 2 at size 20 still breaks after Hello.
		fontSize = 20;
		messageForm(0, true);
		event(0, 3, 0, 0);
		frame();
		assertEquals("Hello #ff112233", drawn.get(0).split("@")[0]);
	}

	@Test
	public void graphicModesDrawNoText() throws Exception {
		start(true);
		messageForm(0, false);
		// With flag 8 and mode 2, the event reports once and nothing is drawn.
		event(8, 3, 2, 0);
		frame();
		assertEquals(List.of(), drawn);
	}

	@Test
	public void choiceShowsOptionsAndSelects() throws Exception {
		start(true);
		// The question label sits at (0, 20), and the list at (0, 50) has an item element 20 high,
		// so Yes is drawn at y 50 and No at y 70.
		new W().s(0).el(4, 0, 0, 200, 100).u("ask").b(0, 0).i(3).el(1, 0, 0, 100, 20).b(0, 10, 0, 0).s(0).i(0).i(0).el(2, 0, 20, 100, 20)
				.el(5, 0, 50, 100, 40).b(0, 1, 0, 0).i(1).el(6, 0, 0, 100, 20).i(0).asset("ui/4.u");
		app.getScriptContext().put("ask_onLoad", (caller, e) -> {
			Form form = (Form) caller;
			dialog().openWithChoices(0, form, (Panel) form.getControl(0), null, (Label) form.getControl(1), (AutoScrollList) form.getControl(2));
		});
		// Flag 4 makes this a choice event on ui/4.u.
		event(4, 4, 0, 0);
		frame();
		assertTrue(drawn.containsAll(List.of("Pick one#ff000000@0,20", "Yes#ff000000@0,50", "No#ff000000@0,70")));
		// y 75 lands in the row drawn at 70, after which int variable 0 is 1 and the dialog draws
		// nothing.
		tap(10, 75);
		frame();
		assertEquals(1, Variables.getIntValues()[0].getValue());
		assertEquals(List.of(), drawn);
	}

	@Test
	public void resetActionTurnsSceneOnAndResumesGame() throws Exception {
		start(false);
		ScriptResetAction action = new ScriptResetAction();
		// update alone makes the scene manager active, before any dialog exists.
		action.update();
		assertTrue(SceneManager.isActive());
		new W().s(0).el(4, 0, 0, 10, 10).u("r").b(0, 0).i(0).asset("ui/r.u");
		Form form = UIAddin.getInstance().createDialog("r.u");
		action.setupDialog(form);
		form.showDialog();
		frame();
		form.close();
		frame();
		// Closing the form set up by setupDialog leaves game state 1.
		assertEquals(1, app.getGameState());
	}
}
