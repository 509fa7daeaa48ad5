package com.game.toolkit.event;

import com.game.base.view.EventArgs;

/**
 * A dialog was closed.
 */
public class CloseEvent extends EventArgs {
}
