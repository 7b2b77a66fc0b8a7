package com.solbelor.strikeforce.wave.overlay;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.stage.level5.Level5Data;
import com.solbelor.strikeforce.wave.hud.HudLayer;

/**
 * The battle scene of level 5 (LayerManager's slot 4), as the other version's
 * stage/level5/Level5Stage has it: level 4's scenery, lanes and covers, its one wave file from
 * Level5Data, lanes two and five without enemy type 71, and always the endless banner.
 */
public final class OverlayLayer extends HudLayer {
    public OverlayLayer(final Node parent) {
        super(parent, new Level5Data());
        lanes.get(1).enemyKinds = new int[] { 11, 12, 21, 22, 31, 32, 41, 51, 61, 62 };
        lanes.get(4).enemyKinds = new int[] { 11, 21, 31, 41, 51, 61 };
    }

    @Override
    protected int bannerMode() {
        return 2;
    }
}
