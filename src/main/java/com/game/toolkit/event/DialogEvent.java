package com.game.toolkit.event;

import com.game.base.view.EventArgs;

/**
 * An event sent to the active dialog.
 */
public class DialogEvent extends EventArgs {
}
