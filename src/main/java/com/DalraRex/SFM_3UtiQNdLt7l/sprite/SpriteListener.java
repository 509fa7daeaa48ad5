package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

/**
 * Callback taking a sprite: getFrameDelay returns the extra updates to hold it, onSprite passes the dry flag.
 */
public interface SpriteListener {
   int getFrameDelay(Sprite sprite);

   void onSprite(Sprite sprite, boolean dry);
}
