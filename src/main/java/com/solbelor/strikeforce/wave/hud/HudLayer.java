package com.solbelor.strikeforce.wave.hud;

import com.solbelor.glengine3d.core.scene.node.Node;

/**
 * The battle layer of level 4 (LayerManager's slot 3), and the base of level 5's OverlayLayer.
 * Their scenes, stage/level4/Level4Stage and stage/level5/Level5Stage, stay out of the build (see
 * the README), so the layer holds nothing yet: reset shows it and disable hides it, as the other
 * levels' scenes do.
 */
public class HudLayer {
    private final Node layer;

    public HudLayer(final Node parent) {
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
