package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

/**
 * Callback taking a sprite: resolve returns an int, onUpdate passes a flag.
 */
public interface SpriteListener {
   int resolve(Sprite sprite);

   void onUpdate(Sprite sprite, boolean flag);
}
