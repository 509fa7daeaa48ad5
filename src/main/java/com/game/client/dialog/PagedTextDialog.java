/*
 * Shows a scripted message as a dialog whose text is wrapped into lines and paged two lines at a
 * time, or, for silent events, as a list of choices. show takes the script event, builds the
 * dialog from its form file and keeps the event. openWithChoices then binds the dialog's panel,
 * overlay and name view, strips color markup into spans, wraps the text and clears finished so
 * painting starts. Clicks on the bound controls and a key press in update call advancePage, which
 * moves linePos and charOffset until the last page closes the dialog. The close handlers drop the
 * per-message state.
 */
package com.game.client.dialog;

import com.game.app.core.GameCanvas;
import com.game.client.app.GameApp;
import com.game.client.core.action.Action;
import com.game.client.core.data.ChoiceData;
import com.game.client.core.data.DataEntry;
import com.game.client.core.data.ItemData;
import com.game.client.core.scene.actor.ActorContext;
import com.game.client.core.script.ScriptAddin;
import com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects.ScriptEvent;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.AnimationPlayer;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.FrameGroup;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.FrameSet;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.LoadContext;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.AutoScrollList;
import com.game.client.core.widget.Dialog;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.Panel;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.ScrollItem;
import com.game.client.core.widget.StateEvent;
import com.game.client.core.widget.StateHandler;
import com.game.client.core.widget.TextBox;
import com.DalraRex.SFM_3UtiQNdLt7l.scroll.UIAddin;
import com.game.client.input.Input;
import com.game.client.text.TextDecoder;
import com.game.platform.system.Canvas;
import com.game.graphics.core.Font;
import com.game.graphics.core.FontFactory;
import com.game.toolkit.event.Clickable;
import com.game.toolkit.event.ClickEvent;
import com.game.toolkit.event.ClickHandler;
import com.game.toolkit.event.CloseEvent;
import com.game.toolkit.event.CloseHandler;
import com.game.toolkit.event.DialogEvent;
import com.game.toolkit.event.DialogHandler;
import com.game.toolkit.event.PaintEvent;
import com.game.toolkit.event.PaintHandler;
import com.game.toolkit.event.SelectedEvent;
import com.game.toolkit.event.SelectedHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PagedTextDialog extends DialogScript {
   /**
    * Plays the header frame group on the overlay; it is created once from the scene's load context
    * in show and reused across messages until dispose releases it.
    */
   private AnimationPlayer painter;
   /**
    * Gates painting and key paging: true from the end of show until openWithChoices clears it, and
    * set again after the last page or a choice.
    */
   private boolean finished;
   /**
    * Wrapped lines of the markup-free text; a page is the two entries starting at linePos.
    */
   private List<String> lines;
   /**
    * Count of text characters on the pages already passed, so charOffset plus a position within
    * the page indexes the same text the spans refer to.
    */
   private int charOffset;
   /**
    * Index of the first line on the current page; it starts at 0 and moves by 2, so it is always
    * even.
    */
   private int linePos;
   private String speakerName;
   private int baseY;
   private LoadContext loadContext;
   private int marginLeft;
   private TextBox nameView;
   private Dialog dialog;
   private Panel panel;
   private TextBox overlayView;
   /**
    * Colored runs found by extractSpans, with offsets in the markup-free text.
    */
   private List<TextSpan> spans;
   private ChoiceData choiceData;
   private ScriptEvent messageInfo;
   private AutoScrollList choiceList;
   /**
    * One shared handler, so the same listener instance is attached to every control that turns the
    * page.
    */
   private ClickHandler pageListener = new ClickHandler() {
      @Override
      public void onClick(Object source, ClickEvent clickEvent) {
         PagedTextDialog.this.advancePage();
      }
   };

   public void show(ScriptEvent event) {
      // The painter is built only on the first call; later calls just reset it.
      if (this.painter == null) {
         this.loadContext = SceneManager.getInstance().getLoadContext();
         this.painter = new AnimationPlayer(this.loadContext);
      }

      this.painter.reset();
      this.setLooping(event.isLooping());
      if (event.isSilent()) {
         // Silent events take their choice data from the choices table, indexed by `getChoiceIndex()`.
         this.choiceData = (ChoiceData)GameApp.getInstance().getGameDataAddin().getChoices()[event.getChoiceIndex()];
      }

      this.messageInfo = event;
      // The dialog is built from the event's form file name with ".u" appended and shown before
      // the close handler is attached.
      Dialog messageDialog = UIAddin.getInstance().createDialog(this.messageInfo.getFormFile() + ".u");
      messageDialog.showDialog();
      this.setupDialog(messageDialog);
      // Child actions run in order each time the dialog reports an event; an exception stops the
      // rest of that pass and is only printed.
      final Action[] actions = this.messageInfo.getChildren();
      if (actions != null) {
         messageDialog.addDialogHandler(new DialogHandler() {
            @Override
            public void onDialogEvent(Object source, DialogEvent dialogEvent) {
               try {
                  int count = actions.length;

                  for(int index = 0; index < count; ++index) {
                     Action action = actions[index];
                     action.execute(null);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
      }

      // Left true so nothing is painted and the paging key is ignored until openWithChoices sets
      // it false.
      this.finished = true;
   }

   @Override
   public void setupDialog(Dialog dialog) {
      dialog.addCloseHandler(new CloseHandler() {
         @Override
         public void onClose(Object source, CloseEvent closeEvent) {
            GameApp app = GameApp.getInstance();
            ScriptAddin scriptAddin = app.getScriptAddin();
            // Script state 0 returns the game to state 1, state 1 resets the script state to 0,
            // and state 2 does both; other states change nothing.
            switch(scriptAddin.getState()) {
            case 0:
               app.setGameState(1);
               break;
            case 1:
               scriptAddin.setState((byte)0);
               break;
            case 2:
               app.setGameState(1);
               scriptAddin.setState((byte)0);
            }

         }
      });
   }

   public void open(int layout, Dialog dialog, Panel panel, TextBox overlay) {
      this.openWithChoices(layout, dialog, panel, overlay, null, null);
   }

   /**
    * Adds the shared page listener to each given control; with no arguments nothing is attached.
    */
   public void attachPageListeners(Clickable... controls) {
      int count = controls.length;

      for(int index = 0; index < count; ++index) {
         Clickable control = controls[index];
         control.addClickHandler(this.pageListener);
      }

   }

   public void openWithOverlay(int layout, Dialog dialog, Panel panel, TextBox overlay, TextBox nameView) {
      this.openWithChoices(layout, dialog, panel, overlay, nameView, null);
   }

   public void openWithChoices(int layout, Dialog dialog, Panel panel, final TextBox overlay, TextBox nameView, final AutoScrollList choices) {
      this.dialog = dialog;
      this.dialog.removeBasePaintEvent();
      // Closing drops the lines, spans and widget references so the next openWithChoices rebuilds
      // them; later page advances find lines null and return at once.
      this.dialog.addCloseHandler(new CloseHandler() {
         @Override
         public void onClose(Object source, CloseEvent closeEvent) {
            if (PagedTextDialog.this.lines != null) {
               PagedTextDialog.this.lines.clear();
               PagedTextDialog.this.lines = null;
            }

            if (PagedTextDialog.this.spans != null) {
               PagedTextDialog.this.spans.clear();
               PagedTextDialog.this.spans = null;
            }

            PagedTextDialog.this.speakerName = null;
            PagedTextDialog.this.choiceList = null;
            PagedTextDialog.this.overlayView = null;
            PagedTextDialog.this.dialog = null;
            PagedTextDialog.this.panel = null;
            PagedTextDialog.this.nameView = null;
         }
      });
      this.overlayView = overlay;
      if (this.overlayView != null) {
         this.overlayView.removeBasePaintEvent();
         this.overlayView.addPaintHandler(new PaintHandler() {
            @Override
            public void onPaint(Object source, PaintEvent paintEvent) {
               if (!PagedTextDialog.this.finished) {
                  // The header is anchored at half the overlay's width and at its full height.
                  PagedTextDialog.this.drawHeader(paintEvent.getGraphics(), overlay.getWidth() >> 1, overlay.getHeight());
               }

            }
         });
      }

      this.panel = panel;
      this.nameView = nameView;
      this.speakerName = this.getItemName();
      // The silent path needs `nameView`, `choices` and `choiceData` to be non-null. `choiceData` is
      // only set by `show`.
      if (this.messageInfo.isSilent()) {
         this.choiceList = choices;
         // Picking an option passes its index to the choice data, then marks the message finished
         // and closes the dialog.
         this.choiceList.addSelectedHandler(new SelectedHandler() {
            @Override
            public void onSelected(Object source, SelectedEvent selectedEvent) {
               PagedTextDialog.this.choiceData.select(choices.getSelectedIndex());
               PagedTextDialog.this.finished = true;
               PagedTextDialog.this.dialog.close();
            }
         });
         this.nameView.setText(this.choiceData.getText());
         int[] optionIds = this.choiceData.getOptionTextIds();

         for(int index = 0; index < optionIds.length; ++index) {
            // Each option is a clone of the list's source item, with its text looked up by the
            // option's text id.
            ScrollItem item = (ScrollItem)this.choiceList.getSrcListItem().clone();
            item.setText(GameCanvas.getInstance().getText(optionIds[index]));
            this.choiceList.add(item);
         }
      } else {
         // Outside the silent path the page turns on a click of the panel, the overlay, the dialog
         // or, once its state change arrives, the name view.
         this.panel.addClickHandler(this.pageListener);
         if (this.overlayView != null) {
            this.overlayView.addClickHandler(this.pageListener);
         }

         this.dialog.addClickHandler(this.pageListener);
         if (this.nameView != null) {
            this.nameView.setForeColor(this.messageInfo.getNameColor());
            this.nameView.setFontSize(this.messageInfo.getNameFontSize());
            this.nameView.addStateHandler(new StateHandler() {
               @Override
               public void onStateChanged(Object source, StateEvent stateEvent) {
                  // Only a change of type 0 to state 1 is acted on; the speaker name and the click
                  // handler are applied then.
                  if (stateEvent.getType() == 0 && stateEvent.getState() == 1) {
                     PagedTextDialog.this.nameView.setText(PagedTextDialog.this.speakerName);
                     PagedTextDialog.this.nameView.addClickHandler(PagedTextDialog.this.pageListener);
                  }

               }
            });
         }
      }

      this.panel.addStateHandler(new StateHandler() {
         @Override
         public void onStateChanged(Object source, StateEvent stateEvent) {
            if (stateEvent.getType() == 0 && stateEvent.getState() == 1) {
               // The panel's paint handler is added only when that state change arrives, so no
               // text is painted before it.
               PagedTextDialog.this.panel.addPaintHandler(new PaintHandler() {
                  @Override
                  public void onPaint(Object paintSource, PaintEvent paintEvent) {
                     if (!PagedTextDialog.this.finished) {
                        PagedTextDialog.this.drawByMode(paintEvent.getGraphics());
                     }

                  }
               });
            }

         }
      });
      this.linePos = 0;
      // Text is laid out inside the panel's client rectangle: its x is the left margin, its y the
      // top and its width the wrap limit.
      this.marginLeft = this.panel.getClientRectangle().x;
      this.baseY = this.panel.getClientRectangle().y;
      int lineWidth = this.panel.getClientRectangle().width;
      String content = TextDecoder.decode(this.messageInfo.getText());
      // Prefix the speaker name, colored, when no separate name view is used
      if (layout == 0 && this.nameView == null && this.speakerName != null && !this.speakerName.equals("")) {
         // %08X gives exactly eight hex digits, the count extractSpans reads after "[0X"; the name
         // is closed with the "[\]" marker so only it is colored.
         String colorHex = String.format("%08X", this.messageInfo.getNameColor());
         StringBuilder builder = new StringBuilder();
         builder.append("[0X");
         builder.append(colorHex);
         builder.append("]");
         builder.append(this.speakerName);
         builder.append(":[\\]");
         builder.append(content);
         content = builder.toString();
         builder.delete(0, builder.length());
      }

      this.spans = new ArrayList<>();
      // Measured in the panel's font, as `drawPageLines` draws, so the line widths match.
      this.font = FontFactory.getFont(this.panel.getFontType());
      this.font.setSize(this.panel.getFontSize());
      this.font.setStyle(this.panel.getFontStyle(), this.panel.getFontEffect());
      // Delimiters are empty here, so lines break only at explicit line breaks, at the width limit
      // and, for languages other than zh_CN, zh_TW and ja, at spaces.
      this.lines = this.splitLines(content, this.font, lineWidth, "");
      this.charOffset = 0;
      this.finished = false;
   }

   private String getItemName() {
      DataEntry[] entries = GameApp.getInstance().getGameDataAddin().getItems();
      short index = this.messageInfo.getSpeakerItem();
      // A speaker index of -1 gives null, which turns off both the name prefix and the name text.
      if (index != -1) {
         ItemData item = (ItemData)entries[index];
         return TextDecoder.decode(item.getName());
      } else {
         return null;
      }
   }

   private void drawHeader(Canvas canvas, int x, int y) {
      short actorId = this.messageInfo.getHeaderActor();
      // A value of -1 for the actor or the group means there is no actor or frame group to draw.
      if (actorId != -1) {
         ActorContext actor = SceneManager.getActor(actorId);
         if (actor != null) {
            FrameSet frameSet = actor.getFrameSet();
            short groupIndex = this.messageInfo.getHeaderGroup();
            if (frameSet != null && groupIndex != -1) {
               FrameGroup group = frameSet.getGroups()[groupIndex];
               this.painter.update(group, null);
               this.painter.draw(canvas, group, x, y, this.messageInfo.isHeaderFlipped(), 1.0F, 1.0F);
            }
         }
      }

   }

   private void advancePage() {
      if (this.lines != null) {
         int index = this.linePos;

         for(int end = index + 2; index < end; ++index) {
            if (index < this.lines.size()) {
               this.charOffset += this.lines.get(index).length();
            }
         }

         this.linePos += 2;
         if (this.linePos >= this.lines.size()) {
            this.finished = true;
            // Closing runs the close handler, which clears lines, so later clicks do nothing.
            this.dialog.close();
         }

      }
   }

   @Override
   public void update() {
      super.update();
      // Paging by key runs only while finished is false, so it is off before open and after the
      // last page.
      if (!this.finished && Input.isKeyPressed(65536)) {
         this.advancePage();
      }

   }

   @Override
   public void dispose() {
      // Releases the header painter and clears the text state; a later show creates a new painter.
      super.dispose();
      this.speakerName = null;
      this.dialog = null;
      this.panel = null;
      this.overlayView = null;
      this.loadContext = null;
      if (this.painter != null) {
         this.painter.release();
         this.painter = null;
      }

      if (this.lines != null) {
         this.lines.clear();
         this.lines = null;
      }

      if (this.spans != null) {
         this.spans.clear();
         this.spans = null;
      }

   }

   private void drawByMode(Canvas canvas) {
      // Modes 0 and 1 both draw the current two-line page; a value outside 0 to 4 draws nothing.
      switch(this.messageInfo.getMode()) {
      case 0:
         this.drawDefault(canvas);
         break;
      case 1:
         this.drawText(canvas);
         break;
      case 2:
         this.drawBlockMode(canvas);
         break;
      case 3:
         this.drawGraphicMode(canvas);
         break;
      case 4:
         this.drawScrollMode(canvas);
      }

   }

   private void drawDefault(Canvas canvas) {
      if (this.nameView == null) {
         this.drawPageLines(canvas, 0);
      } else {
         this.drawPageLines(canvas, 0);
      }

   }

   private PagedTextDialog.TextSpan findSpan(int position) {
      // Returns the first span whose half-open range [offset, offset + length) holds the position,
      // or null; a span at 3 with length 4 covers 3 to 6. The scan is linear over all spans on
      // every call.
      Iterator<TextSpan> iterator = this.spans.iterator();

      TextSpan span;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         span = iterator.next();
      } while(position < span.offset || position >= span.offset + span.length);

      return span;
   }

   // Draws the two lines of the current page, switching colors at the recorded spans
   private void drawPageLines(Canvas canvas, int lineOffset) {
      if (this.lines != null && this.spans != null) {
         // The font is rebuilt from the panel settings on every paint.
         Font lineFont = FontFactory.getFont(this.panel.getFontType());
         lineFont.setSize(this.panel.getFontSize());
         lineFont.setStyle(this.panel.getFontStyle(), this.panel.getFontEffect());
         canvas.setFont(lineFont);
         int lineHeight = lineFont.getHeight();
         short textAlign = this.panel.getTextAlign();
         int top = this.baseY;
         // With text alignment 4096 each line is centered across and the page down; the
         // subtraction binds before the shift, so with height 60, line height 20 and two lines the
         // top is baseY + 10, and a last page of one line gets baseY + 20.
         if (textAlign == 4096) {
            // Vertical centering uses the height of the lines on this page.
            top = (this.panel.getClientRectangle().height - Math.min(2, this.lines.size() - this.linePos) * lineHeight >> 1) + this.baseY;
         }

         // Holds the length of the page's first line once the second row is drawn, so charOffset +
         // previousLength + charIndex is the character's position in the stripped text.
         int previousLength = 0;

         for(int row = 0; row < 2; ++row) {
            int x = this.marginLeft;
            int lineIndex = this.linePos + row;
            if (lineIndex < this.lines.size()) {
               String line = this.lines.get(lineIndex);
               int y = (row + lineOffset) * lineHeight + top;
               if (textAlign == 4096) {
                  x = this.marginLeft + (this.panel.getClientRectangle().width - lineFont.stringWidth(line) >> 1);
               }

               if (this.spans.size() > 0) {
                  if (row > 0) {
                     --lineIndex;
                     previousLength += this.lines.get(lineIndex).length() * row;
                  }

                  String segment;
                  for(int charIndex = 0; charIndex < line.length(); ++charIndex) {
                     int extent = 0;
                     PagedTextDialog.TextSpan span = this.findSpan(this.charOffset + charIndex + previousLength);
                     if (span != null) {
                        canvas.setColor(span.color);
                        // The run ends where the span ends; a span that runs past this line is cut
                        // at the line end, and goes on in the next line.
                        extent = Math.min(line.length(), span.offset + span.length - this.charOffset - previousLength);

                        // With charOffset 0 on the first row, a span at 3 with length 4 on a
                        // 10-character line gives extent 7 at charIndex 3: chars 3 to 6 are drawn
                        // in the span color and charIndex is set to 6, so the loop resumes at 7.
                        segment = line.substring(charIndex, extent);
                        charIndex += extent - charIndex - 1;
                     } else {
                        // Uncolored text is gathered up to the next character inside a span and
                        // drawn in the panel's fore color as one run.
                        extent = 1;
                        canvas.setColor(this.panel.getForeColor());

                        for(int next = charIndex + 1; next < line.length(); ++next) {
                           PagedTextDialog.TextSpan nextSpan = this.findSpan(this.charOffset + next + previousLength);
                           if (nextSpan != null) {
                              break;
                           }

                           ++extent;
                        }

                        charIndex += extent - 1;
                        segment = line.substring(charIndex - extent + 1, charIndex + 1);
                     }

                     canvas.drawString(segment, x, y, 20);
                     // x moves by each run's width, so runs of different colors follow one another
                     // on one line.
                     x += lineFont.stringWidth(segment);
                  }
               } else {
                  canvas.setColor(this.panel.getForeColor());
                  canvas.drawString(line, x, y, 20);
               }
            }
         }
      }

   }

   // Removes "[0X<color>]...[\]" markup from the text and records each colored run
   private String extractSpans(String source, List<PagedTextDialog.TextSpan> spanList) {
      // Each pass reads one opening marker, its eight-digit color and the next closing marker,
      // deletes both markers from buffer and records the run between them; source is then cut past
      // that closing marker so the next search starts after it.
      StringBuffer buffer = new StringBuffer(source);
      int markerStart = source.indexOf("[0X");
      int consumed = 0;

      int markerCount;
      for(markerCount = 0; markerStart != -1; ++markerCount) {
         int colorEnd = markerStart + 3 + 8;
         // The color goes through Long so eight digits above 7FFFFFFF still parse; the cast keeps
         // the low 32 bits, so "FF0000FF" is 4278190335 as a long and -16776961 as an int.
         int color = (int)Long.parseLong(source.substring(markerStart + 3, colorEnd), 16);
         int markerEnd = source.indexOf("[\\]");
         if (markerEnd != -1) {
            int position = consumed - 14 * markerCount + markerEnd;
            buffer.delete(position, position + 3);
            position = markerStart + consumed;
            int spanStart = position - 14 * markerCount;
            buffer.delete(spanStart, consumed + colorEnd + 1 - 14 * markerCount);
            // The argument order is (color, offset, length).
            spanList.add(new PagedTextDialog.TextSpan(color, spanStart, markerEnd - colorEnd - 1));
            consumed = position + (markerEnd + 2 - markerStart);
         }

         markerEnd += 3;
         source = source.substring(markerEnd);
         markerStart = source.indexOf("[0X");
      }

      return buffer.toString();
   }

   // Splits the text into lines that fit the given width, honoring explicit line breaks
   private List<String> splitLines(String source, Font lineFont, int width, String delimiters) {
      List<String> result = new ArrayList<>();
      // extractSpans fills this.spans, so openWithChoices creates that list before calling here.
      String rest = this.extractSpans(source, this.spans);
      // Carries the last line's length into the next search as a starting guess.
      int breakIndex = 1;

      try {
         while(!rest.equals("")) {
            int newline = rest.indexOf("\n");
            // A line break is used only when the text before it fits the width; otherwise that
            // text is wrapped by width as if there were no break.
            if (newline > 0 && lineFont.stringWidth(rest.substring(0, newline)) > width) {
               newline = -1;
            }

            if (newline == -1) {
               // When the rest is shorter than the previous break, it becomes the last line whole,
               // unless it is wider than the previous line, in which case the search starts again
               // from 1.
               if (breakIndex > rest.length()) {
                  if (lineFont.stringWidth(rest) > lineFont.stringWidth(result.get(result.size() - 1))) {
                     breakIndex = this.findBreakIndex(rest, width, 1, 1);
                  } else {
                     breakIndex = rest.length();
                  }
               } else {
                  // Steps back when the guessed prefix is too wide and forward otherwise.
                  int step = lineFont.stringWidth(rest.substring(0, breakIndex)) > width ? -1 : 1;
                  breakIndex = this.findBreakIndex(rest, width, breakIndex, step);
               }

               if (!delimiters.equals("") && breakIndex < rest.length()) {
                  int delimiterIndex = breakIndex;

                  do {
                     if (delimiters.indexOf(rest.substring(delimiterIndex - 1, delimiterIndex)) != -1) {
                        breakIndex = delimiterIndex;
                        break;
                     }
                  } while(--delimiterIndex != 0);
               }
            } else {
               // A break at index 0, from two line breaks in a row, adds an empty line.
               breakIndex = newline;
            }

            result.add(rest.substring(0, breakIndex));
            if (breakIndex == rest.length()) {
               rest = "";
               continue;
            }

            rest = rest.substring(breakIndex);
            if (rest.substring(0, 1).equals("\n")) {
               rest = rest.substring(1);
               // The dropped break is no position in the lines: the runs after it move back one.
               int position = 0;
               for (String line : result) position += line.length();
               for (TextSpan span : this.spans) {
                  if (span.offset > position) --span.offset;
                  else if (span.offset + span.length > position) --span.length;
               }
            }
         }
      } catch (Exception e) {
         // Any exception ends wrapping and returns the lines built so far.
         System.out.println("getSubsection:" + e);
      }

      return result;
   }

   private int findBreakIndex(String source, int width, int index, int step) {
      if (index < source.length()) {
         do {
            // Stops at the first index whose prefix fits the width while one more character does
            // not; reaching the end of the text also stops the walk. Widths are measured with the
            // font field set in openWithChoices.
            if (this.font.stringWidth(source.substring(0, index)) <= width && this.font.stringWidth(source.substring(0, index + 1)) > width) {
               break;
            }

            index += step;
         } while(index != source.length());
      }

      String language = GameApp.getInstance().getLanguage();
      // Languages written with spaces break at the last space before the limit
      if (!language.equals("zh_CN") && !language.equals("zh_TW") && !language.equals("ja") && index < source.length()) {
         int spaceIndex = index;
         // With "hello world" and a width break at 8, the scan goes back to the space at 5 and
         // returns 6, so the line is "hello "; with no space the width break stays.
         while(spaceIndex >= 0 && source.charAt(spaceIndex) != " ".charAt(0)) {
            --spaceIndex;
         }

         if (spaceIndex >= 0) {
            index = spaceIndex + 1;
         }
      }

      return index;
   }

   private void drawText(Canvas canvas) {
      this.drawPageLines(canvas, 0);
   }

   private void drawBlockMode(Canvas canvas) {
   }

   private void drawGraphicMode(Canvas canvas) {
   }

   private void drawScrollMode(Canvas canvas) {
   }

   /**
    * A colored run over the stripped text.
    */
   class TextSpan {
      /**
       * Index of the first colored character in the stripped text; splitLines moves it back one
       * for each dropped line break before it.
       */
      public int offset;
      public int color;
      /**
       * Number of colored characters; shortened by one when a dropped line break falls inside the
       * run.
       */
      public int length;

      public TextSpan(int color, int offset, int length) {
         this.color = color;
         this.offset = offset;
         this.length = length;
      }
   }
}
