package com.solbelor.strikeforce.wave.overlay;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.wave.hud.HudLayer;

/**
 * The battle layer of level 5 (LayerManager's slot 4): an empty layer like level 4's, since its
 * scene, stage/level5/Level5Stage, stays out of the build.
 */
public final class OverlayLayer extends HudLayer {
    public OverlayLayer(final Node parent) {
        super(parent);
    }
}
