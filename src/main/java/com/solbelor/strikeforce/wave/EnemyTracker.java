package com.solbelor.strikeforce.wave;

import com.solbelor.glengine3d.core.scene.node.Node;

public final class EnemyTracker
{
    public Node node;
    
    public EnemyTracker()
    {
        this.node = new Node();
    }
    
    /**
     * Passes the id straight to the node, unchecked.
     */
    public final void trackEntry(final int id)
    {
        this.node.removeChild(id);
    }
}
