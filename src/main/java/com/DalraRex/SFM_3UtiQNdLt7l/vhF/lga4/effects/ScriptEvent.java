/*
 * Holds one dialogue entry loaded from the stream: display settings, a flags word, text looked up
 * by string id, a choice index and an optional list of Choice children. Execute shows it in the
 * PagedTextDialog at view 9. With flag bit 8 it also reports result 1 to the callback and returns
 * 0; otherwise it returns 1. The getters expose the loaded values, and clear releases the children
 * and drops the text.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.core.GameCanvas;
import com.game.app.logic.choice.Choice;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.client.dialog.PagedTextDialog;
import com.game.app.util.ValueUtils;

import java.io.DataInputStream;

public class ScriptEvent extends Effect {
    private short flags;
    private short speakerItem;
    private int nameColor;
    private byte nameFontSize;
    private byte mode;
    private short formFile;
    private short headerActor;
    private short headerGroup;
    private String text;
    private short choiceIndex;
    private Choice[] children;

    @Override
    public void load(DataInputStream is) throws Exception {
        this.flags = is.readShort();
        this.speakerItem = is.readShort();
        this.nameColor = is.readInt();
        this.nameFontSize = is.readByte();
        this.mode = is.readByte();
        this.formFile = is.readShort();
        this.headerActor = is.readShort();
        this.headerGroup = is.readShort();
        // The string id sits between the header group and the choice index in the stream. Its
        // text is looked up once here, at load.
        final int stringID = is.readInt();
        this.choiceIndex = is.readShort();
        this.text = GameCanvas.getInstance().getText(stringID);

        // A count of zero or less leaves children null, and each Choice reads its own bytes from
        // the stream in turn.
        short count = is.readShort();
        if (count > 0) {
            this.children = new Choice[count];
            for (int i = 0; i < this.children.length; i++) {
                this.children[i] = new Choice();
                this.children[i].load(is);
            }
        }
    }

    @Override
    public byte execute(EffectExecutor context) {
        // The dialog receives this effect itself and is shown after it has been given the entry.
        GameCanvas gamedata = GameCanvas.getInstance();
        ((PagedTextDialog) gamedata.getView(9)).show(this);
        gamedata.showView(9);
        if (ValueUtils.hasFlag(this.flags, 8)) {
            // The callback must be set when bit 8 is on, or this call throws NullPointerException.
            this.callback.onResult((byte) 1);
            return 0;
        }
        return 1;
    }

    /**
     * Returns the array itself, or null when the stored count was not positive.
     */
    public Choice[] getChildren() {
        return this.children;
    }

    @Override
    public void clear() {
        super.clear();
        this.text = null;
        // children is null when the count was not positive, so it is checked before release.
        if (this.children != null) {
            for (int i = 0; i < this.children.length; i++) {
                this.children[i].release();
                this.children[i] = null;
            }
            this.children = null;
        }
    }

    public short getSpeakerItem() {
        return this.speakerItem;
    }

    public int getNameColor() {
        return this.nameColor;
    }

    public byte getNameFontSize() {
        return this.nameFontSize;
    }

    public byte getMode() {
        return this.mode;
    }

    public short getFormFile() {
        return this.formFile;
    }

    public short getHeaderActor() {
        return this.headerActor;
    }

    public short getHeaderGroup() {
        return this.headerGroup;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Flag bits: 1 flips the header, 2 is looping, 4 is silent, and 8 is checked in execute.
     */
    public boolean isHeaderFlipped() {
        return ValueUtils.hasFlag(this.flags, 1);
    }

    public boolean isLooping() {
        return ValueUtils.hasFlag(this.flags, 2);
    }

    public boolean isSilent() {
        return ValueUtils.hasFlag(this.flags, 4);
    }

    /**
     * This value is read from the stream right after the string id.
     */
    public short getChoiceIndex() {
        return this.choiceIndex;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
