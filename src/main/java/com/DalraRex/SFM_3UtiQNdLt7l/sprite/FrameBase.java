/*
 * Marker base for frame resources, adding nothing to ResourceBase.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.sprite;

public abstract class FrameBase extends ResourceBase {

}
