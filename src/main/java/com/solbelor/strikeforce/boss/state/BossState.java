package com.solbelor.strikeforce.boss.state;

import com.solbelor.strikeforce.boss.effects.BossManager;

/**
 * The bosses' passing state in a wave: reset as each wave's banner shows.
 */
public final class BossState {
    public static void reset() {
        BossManager.clear();
    }
}
