package com.game.toolkit.event;

import com.game.base.view.EventArgs;

/**
 * A click on a control.
 */
public class ClickEvent extends EventArgs {
}
