package com.solbelor.strikeforce.boss.panel;

/**
 * Holds whether the panel is active; the battle HUD sets it when ammo is bought (true for
 * bullets, false for shells).
 */
public final class BossPanel {
    public static boolean active;

    public static void setActive(boolean value) {
        active = value;
    }
}
