/*
 * Restores the scene while it is inactive and, through a dialog close handler, returns the game to
 * state 1.
 */
package com.game.client.dialog;

import com.game.client.app.GameApp;
import com.game.client.core.widget.Dialog;
import com.game.toolkit.event.CloseEvent;
import com.game.toolkit.event.CloseHandler;

public class ScriptResetAction extends BaseContainer {
   @Override
   public void update() {
      // Runs on every update but acts only while the scene manager is inactive, activating,
      // unpausing and refreshing it.
      if (!SceneManager.isActive()) {
         SceneManager.activate();
         SceneManager.setPaused(false);
         SceneManager.refresh();
      }

   }

   public void setupDialog(Dialog dialog) {
      dialog.addCloseHandler(new CloseHandler() {
         @Override
         public void onClose(Object source, CloseEvent closeEvent) {
            GameApp.getInstance().setGameState(1);
         }
      });
   }
}
