/*
 * An element read with only the common properties and no child records.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.scroll;

public class Button extends Element {
}
