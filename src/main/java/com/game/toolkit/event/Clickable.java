/*
 * Marks a control that takes click handlers; Dialog and TextBox both extend it.
 */
package com.game.toolkit.event;

public interface Clickable {
	void addClickHandler(ClickHandler handler);
}
