package com.solbelor.strikeforce.wave;

import com.solbelor.glengine3d.core.scene.node.Node;

public final class EnemyTracker
{
    public d tracker;
    
    public EnemyTracker()
    {
        this.tracker = new d();
    }
    
    /**
     * Passes the id straight to the tracker, unchecked.
     */
    public final void trackEntry(final int n)
    {
        this.tracker.b(n);
    }
}
