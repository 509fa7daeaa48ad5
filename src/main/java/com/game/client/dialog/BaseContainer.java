package com.game.client.dialog;

import com.game.app.ui.GameView;

/**
 * A game view run by the dialogs' scripts, updated every frame while it is shown.
 */
public abstract class BaseContainer implements GameView {
}
