package com.game.toolkit.event;

import com.game.base.view.EventArgs;

/**
 * A selection made in a list.
 */
public class SelectedEvent extends EventArgs {
}
