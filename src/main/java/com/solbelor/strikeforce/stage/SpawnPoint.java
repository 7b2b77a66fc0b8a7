/*
 * Holds one spawn entry as mutable public fields: a slot number, a texture region, a layer and a
 * delay, all set by the constructor.
 */
package com.solbelor.strikeforce.stage;

import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public final class SpawnPoint
{
    public int slot;
    public TextureRegion node;
    public int layer;
    public int delay;
    
    public SpawnPoint(final int slot, final TextureRegion node, final int layer, final int delay)
    {
        this.slot = slot;
        this.node = node;
        this.layer = layer;
        this.delay = delay;
    }
}
