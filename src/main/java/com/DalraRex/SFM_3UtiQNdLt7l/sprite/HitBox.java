/*
 * Rectangle carrying an extra kind byte: read fills it from a stream, reset zeroes it, and
 * copyAllTo copies all five values, kind included; EMPTY is one shared instance that Sprite uses
 * when a box is flagged as absent.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

import com.game.core.data.Executable;
import com.game.core.geom.shape.Rect;

import java.io.DataInputStream;

public class HitBox extends Rect implements Executable {
   public static final HitBox EMPTY = new HitBox();
   private byte kind;

   public byte getKind() {
      return this.kind;
   }

   public void reset() {
      this.kind = 0;
      this.height = 0;
      this.width = 0;
      this.y = 0;
      this.x = 0;
   }

   public void copyAllTo(HitBox target) {
      target.x = this.x;
      target.y = this.y;
      target.width = this.width;
      target.height = this.height;
      target.kind = this.kind;
   }

   @Override
   public void read(DataInputStream in) throws Exception {
      // Reads four big-endian shorts and then one byte, nine bytes in all, and the order must
      // match the stream.
      this.x = in.readShort();
      this.y = in.readShort();
      this.width = in.readShort();
      this.height = in.readShort();
      this.kind = in.readByte();
   }
}
