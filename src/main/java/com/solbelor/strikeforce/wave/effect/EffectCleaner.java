package com.solbelor.strikeforce.wave.effect;

import com.solbelor.strikeforce.effect.StrikeEffect;

/**
 * Puts the weapon view back where a shot's kick or an air strike's shake may have left it when a
 * round is reset.
 */
public final class EffectCleaner {
    public static void clean() {
        RecoilEffect.stop();
        StrikeEffect.end();
    }
}
