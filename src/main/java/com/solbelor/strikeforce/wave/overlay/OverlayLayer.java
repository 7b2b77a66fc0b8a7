package com.solbelor.strikeforce.wave.overlay;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * The battle layer of level 5 (LayerManager's slot 4). Its scene is the twin stage/level5/Level5Stage,
 * which stays out of the build (see the README), so the layer holds nothing yet: reset shows it
 * and disable hides it, as the other levels' scenes do.
 */
public final class OverlayLayer {
    private final Node layer;

    public OverlayLayer(final Node parent) {
        layer = parent.createChild();
        layer.setVisible(false);
    }

    public void reset() {
        layer.setVisible(true);
    }

    public void disable() {
        layer.setVisible(false);
    }
}
