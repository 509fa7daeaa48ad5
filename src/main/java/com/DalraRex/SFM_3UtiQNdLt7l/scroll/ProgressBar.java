/*
 * An element with only the common properties and no children.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

public class ProgressBar extends Element {
}
