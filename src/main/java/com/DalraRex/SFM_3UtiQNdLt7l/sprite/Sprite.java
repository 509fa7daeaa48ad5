/*
 * Holds one frame of sprite data loaded from a binary stream by readFrom: six boxes, timing and
 * scale, an optional block of animation settings when type is non-zero, and a list of SpritePart
 * objects. Drawing passes the position, flip and combined scale on to each part, and draw wraps
 * drawParts with the canvas effect. The box getters copy into static scratch objects shared by all
 * sprites, so a result must be used before the same getter runs again. The static players array is
 * shared across sprites and each sprite picks from it by its playerIndex.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import com.game.platform.system.Canvas;
import com.game.platform.system.Player;
import com.game.engine.skeleton.SpritePart;
import com.game.core.geom.shape.Rect;
import com.game.battle.effect.base.SpriteSource;

import java.io.DataInputStream;

public class Sprite extends FrameBase implements SpriteSource {
   // Shared instances handed out by the getters below; every call overwrites them.
   private static Rect scratchRect1;
   private static Rect scratchRect2;
   private static Rect scratchRect3;
   private static Rect scratchRect4;
   private static Rect scratchRect5;
   private static HitBox scratchHitBox;
   /**
    * Shared by every sprite; replaced by setPlayers and indexed by playerIndex.
    */
   private static Player[] players;
   private FrameGroup owner;
   private Rect rect1;
   private Rect rect2;
   private HitBox hitBox;
   private Rect rect3;
   private Rect rect4;
   private Rect rect5;
   private SpritePart[] parts;
   private byte[] frameBytes;
   private byte[] partBytes;
   private byte[] variantBytes;
   private byte[] otherBytes;
   /**
    * Stored one lower than in the stream; -1 means no player, which getCurrentPlayer turns into
    * null.
    */
   private short playerIndex = -1;
   private byte type;
   private short baseWidth;
   private short baseHeight;
   private byte layer;
   /**
    * -1 means no effect colour; draw only touches the canvas effect when this differs from -1.
    */
   private int effectColor = -1;
   private int endTick = -1;
   private short pivotX;
   private short pivotY;
   private short holdCount;
   /**
    * Read from the stream in hundredths, so a stored 150 becomes 1.5; it stays 1.0 until read.
    */
   private float scaleX = 1.0F;
   private float scaleY = 1.0F;
   private short hitWidth;
   private short speed;
   private short hitX;
   private short hitY;
   private byte alpha;
   private short panelOffsetX;
   private short panelOffsetY;
   private byte flipMode;
   private byte rotation;
   private byte blendMode;
   private byte loopMode;
   private byte extra;
   private short tick = 0;

   protected Sprite(FrameGroup group) {
      this.owner = group;
   }

   @Override
   public void release() {
      // Drops every reference this sprite holds; afterwards the box getters fail on null, while
      // drawParts skips the null parts array and draws nothing.
      this.owner = null;
      this.rect1 = null;
      this.rect2 = null;
      this.parts = null;
      this.rect4 = null;
      this.rect5 = null;
      this.rect3 = null;
      this.hitBox = null;
      this.frameBytes = null;
      this.partBytes = null;
      this.variantBytes = null;
      this.otherBytes = null;
   }

   // Each box is preceded by a flag; a true flag means the shared empty instance is used.
   protected Sprite readFrom(DataInputStream in, LoadContext context) throws Exception {
      // The reads below must follow the stream layout exactly, since fields are read in sequence
      // with no markers; reordering any of them shifts every later value.
      this.setContext(context);
      if (!in.readBoolean()) {
         this.rect1 = new Rect();
         this.rect1.x = in.readShort();
         this.rect1.y = in.readShort();
         this.rect1.width = in.readShort();
         this.rect1.height = in.readShort();
      } else {
         this.rect1 = Rect.NONE;
      }

      if (!in.readBoolean()) {
         this.rect2 = new Rect();
         this.rect2.x = in.readShort();
         this.rect2.y = in.readShort();
         this.rect2.width = in.readShort();
         this.rect2.height = in.readShort();
      } else {
         this.rect2 = Rect.NONE;
      }

      if (!in.readBoolean()) {
         this.hitBox = new HitBox();
         this.hitBox.read(in);
      } else {
         this.hitBox = HitBox.EMPTY;
      }

      if (!in.readBoolean()) {
         this.rect3 = new Rect();
         this.rect3.x = in.readShort();
         this.rect3.y = in.readShort();
         this.rect3.width = in.readShort();
         this.rect3.height = in.readShort();
      } else {
         this.rect3 = Rect.NONE;
      }

      if (!in.readBoolean()) {
         this.rect4 = new Rect();
         this.rect4.x = in.readShort();
         this.rect4.y = in.readShort();
         this.rect4.width = in.readShort();
         this.rect4.height = in.readShort();
      } else {
         this.rect4 = Rect.NONE;
      }

      if (!in.readBoolean()) {
         this.rect5 = new Rect();
         this.rect5.x = in.readShort();
         this.rect5.y = in.readShort();
         this.rect5.width = in.readShort();
         this.rect5.height = in.readShort();
      } else {
         this.rect5 = Rect.NONE;
      }

      this.tick = in.readShort();
      this.holdCount = in.readShort();
      // Division by 100.0F keeps the fraction, so a stored 75 gives 0.75.
      this.scaleX = in.readShort() / 100.0F;
      this.scaleY = in.readShort() / 100.0F;
      this.type = in.readByte();
      // The animation block exists in the stream only for a non-zero type; for type 0 the four
      // byte arrays stay null and the other fields keep their defaults.
      if (this.type != 0) {
         this.layer = in.readByte();
         this.frameBytes = this.readBytes(in);
         this.partBytes = this.readBytes(in);
         this.variantBytes = this.readBytes(in);
         this.otherBytes = this.readBytes(in);
         this.hitWidth = in.readShort();
         this.speed = in.readShort();
         this.hitX = in.readShort();
         this.hitY = in.readShort();
         this.alpha = in.readByte();
         this.panelOffsetX = in.readShort();
         this.panelOffsetY = in.readShort();
         // A stored 0 becomes -1 (no player) and a stored 3 becomes index 2.
         this.playerIndex = (short)(in.readShort() - 1);
         this.flipMode = in.readByte();
         this.rotation = in.readByte();
         this.blendMode = in.readByte();
         this.loopMode = in.readByte();
         this.effectColor = in.readInt();
         this.endTick = in.readInt();
         this.extra = in.readByte();
      }

      this.baseWidth = in.readShort();
      this.baseHeight = in.readShort();
      this.pivotX = in.readShort();
      this.pivotY = in.readShort();
      // A count of 0 gives an empty parts array; a negative count makes the allocation throw
      // NegativeArraySizeException.
      short count = in.readShort();
      this.parts = new SpritePart[count];

      for(int i = 0; i < count; ++i) {
         this.parts[i] = SpritePart.read(in);
      }

      return this;
   }

   private byte[] readBytes(DataInputStream in) throws Exception {
      // Reads a short length followed by that many single bytes; a length of 0 yields an empty
      // array, and a negative one throws NegativeArraySizeException.
      short length = in.readShort();
      byte[] bytes = new byte[length];

      for(int i = 0; i < length; ++i) {
         bytes[i] = in.readByte();
      }

      return bytes;
   }

   public SpritePart[] getParts() {
      return this.parts;
   }

   public void draw(Canvas canvas, int x, int y, boolean flipped, float sx, float sy) {
      // The effect is set only for an animated sprite with an effect colour, and cleared afterwards
      // so later draws on the canvas are unaffected.
      if (this.type != 0 && this.effectColor != -1) {
         canvas.setEffect(this.effectColor);
      }

      this.drawParts(canvas, x, y, flipped, sx, sy);
      if (this.effectColor != -1) {
         canvas.setEffect(-1);
      }

   }

   public void drawParts(Canvas canvas, int x, int y, boolean flipped, float sx, float sy) {
      // The caller's scale multiplies the sprite's own scale, so a caller 2.0 with scaleX 1.5
      // gives 3.0, and a caller scale of 1.0 on both axes leaves just the sprite's scale.
      if (sx != 1.0F || sy != 1.0F) {
         sx *= this.scaleX;
         sy *= this.scaleY;
      } else {
         sx = this.scaleX;
         sy = this.scaleY;
      }

      if (this.parts != null) {
         for(int i = 0; i < this.parts.length; ++i) {
            // Null entries are skipped, so a parts array with gaps still draws the rest.
            if (this.parts[i] != null) {
               this.parts[i].draw(canvas, x, y, flipped, sx, sy);
            }
         }
      }

   }

   public void drawTransformed(Canvas canvas, int x, int y, boolean flipped, float sx, float sy, float angle, float originX, float originY) {
      // Same scale combination as drawParts; the angle and origin go unchanged to each part.
      if (sx != 1.0F || sy != 1.0F) {
         sx *= this.scaleX;
         sy *= this.scaleY;
      } else {
         sx = this.scaleX;
         sy = this.scaleY;
      }

      if (this.parts != null) {
         for(int i = 0; i < this.parts.length; ++i) {
            if (this.parts[i] != null) {
               this.parts[i].drawTransformed(canvas, x, y, flipped, sx, sy, angle, originX, originY);
            }
         }
      }

   }

   public short getHoldCount() {
      return this.holdCount;
   }

   @Override
   public short randomFrame() {
      // Math.random is in [0, 1), so the truncated index runs from 0 to length - 1, and with
      // length 4 a random 0.9 picks index 3; an empty array throws, and for type 0 the array is
      // null.
      double index = Math.random() * this.frameBytes.length;
      return this.frameBytes[(int)index];
   }

   @Override
   public short randomPart() {
      double index = Math.random() * this.partBytes.length;
      return this.partBytes[(int)index];
   }

   @Override
   public short randomVariant() {
      double index = Math.random() * this.variantBytes.length;
      return this.variantBytes[(int)index];
   }

   @Override
   public short randomOther() {
      double index = Math.random() * this.otherBytes.length;
      return this.otherBytes[(int)index];
   }

   @Override
   public short getHitWidth() {
      return this.hitWidth;
   }

   public short getSpeed() {
      return this.speed;
   }

   @Override
   public short getHitX() {
      return this.hitX;
   }

   @Override
   public short getHitY() {
      return this.hitY;
   }

   public byte getAlpha() {
      return this.alpha;
   }

   public short getPanelOffsetX() {
      return this.panelOffsetX;
   }

   public short getPanelOffsetY() {
      return this.panelOffsetY;
   }

   public short getPlayerIndex() {
      return this.playerIndex;
   }

   public Player getCurrentPlayer() {
      // Requires setPlayers to have supplied a list longer than playerIndex.
      return this.playerIndex < 0 ? null : players[this.playerIndex];
   }

   @Override
   public byte getType() {
      return this.type;
   }

   public boolean isAnimated() {
      return this.type != 0;
   }

   public byte getLayer() {
      return this.layer;
   }

   public byte getFlipMode() {
      return this.flipMode;
   }

   public byte getRotation() {
      return this.rotation;
   }

   public byte getBlendMode() {
      return this.blendMode;
   }

   public byte getLoopMode() {
      return this.loopMode;
   }

   public int getEffectColor() {
      return this.effectColor;
   }

   @Override
   public int getEndTick() {
      return this.endTick;
   }

   @Override
   public byte getExtra() {
      return this.extra;
   }

   public short getTick() {
      return this.tick;
   }

   public Rect getRect1() {
      // Each getter writes into its own scratch instance (rect1 into scratchRect2, and so on), so
      // results from different getters do not overwrite each other, but two calls to the same
      // getter return the same object.
      this.rect1.copyTo(scratchRect2);
      return scratchRect2;
   }

   public Rect getRect2() {
      this.rect2.copyTo(scratchRect1);
      return scratchRect1;
   }

   public Rect getRect3() {
      this.rect3.copyTo(scratchRect5);
      return scratchRect5;
   }

   public Rect getRect4() {
      this.rect4.copyTo(scratchRect3);
      return scratchRect3;
   }

   public Rect getRect5() {
      this.rect5.copyTo(scratchRect4);
      return scratchRect4;
   }

   public HitBox getHitBox() {
      // Uses copyAllTo so the kind is copied along with the four coordinates.
      this.hitBox.copyAllTo(scratchHitBox);
      return scratchHitBox;
   }

   @Override
   public Rect positionRect2(short dx, short dy, short mode) {
      Rect rect = this.getRect2();
      // Mode 3 sets x to x - (x + getWidth()), which is minus the width: x 10 with width 20 ends
      // at -20 before the offset; any other mode leaves x as copied.
      if (mode == 3) {
         rect.x -= rect.x + rect.getWidth();
      }

      // Moves only the scratch copy and never the stored rect2, so every call starts again from
      // the loaded values.
      rect.offset(dx, dy);
      return rect;
   }

   public Rect positionRect1(short dx, short dy, short mode) {
      Rect rect = this.getRect1();
      if (mode == 3) {
         rect.x -= rect.x + rect.getWidth();
      }

      rect.offset(dx, dy);
      return rect;
   }

   public Rect positionRect3(short dx, short dy, short mode) {
      Rect rect = this.getRect3();
      if (mode == 3) {
         rect.x -= rect.x + rect.getWidth();
      }

      rect.offset(dx, dy);
      return rect;
   }

   public HitBox positionHitBox(short dx, short dy, short mode) {
      HitBox box = this.getHitBox();
      // Same mode 3 mirroring as the rect variants; the kind copied by getHitBox is left as it is.
      if (mode == 3) {
         box.x -= box.x + box.getWidth();
      }

      box.offset(dx, dy);
      return box;
   }

   public Rect positionRect4(short dx, short dy, short mode) {
      Rect rect = this.getRect4();
      if (mode == 3) {
         rect.x -= rect.x + rect.getWidth();
      }

      rect.offset(dx, dy);
      return rect;
   }

   public Rect positionRect5(short dx, short dy, short mode) {
      Rect rect = this.getRect5();
      if (mode == 3) {
         rect.x -= rect.x + rect.getWidth();
      }

      rect.offset(dx, dy);
      return rect;
   }

   public short getPivotX() {
      return this.pivotX;
   }

   public short getPivotY() {
      return this.pivotY;
   }

   public short getScaledPivotX() {
      // The cast truncates toward zero: pivot 15 with scale 1.5 gives 22.5, which is returned as
      // 22.
      return (short)(this.pivotX * this.scaleX);
   }

   public short getScaledHeight() {
      return (short)(this.baseHeight * this.scaleY);
   }

   public short getScaledWidth() {
      return (short)(this.baseWidth * this.scaleX);
   }

   public short getScaledPivotY() {
      return (short)(this.pivotY * this.scaleY);
   }

   public void setPlayers(Player[] list) {
      // Replaces the array for every sprite, not only this one, then starts the player this sprite
      // points at, if there is one.
      players = list;
      Player player = this.getCurrentPlayer();
      if (player != null) {
         player.start();
      }

   }

   static {
      // Created once at class load, so every getter has a target before its first call.
      scratchRect1 = new Rect();
      scratchRect2 = new Rect();
      scratchRect3 = new Rect();
      scratchRect4 = new Rect();
      scratchRect5 = new Rect();
      scratchHitBox = new HitBox();
   }
}
