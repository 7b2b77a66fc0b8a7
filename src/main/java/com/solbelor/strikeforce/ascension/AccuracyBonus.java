/*
 * Accuracy bonus: activation sets the shared accuracy flag and zeroes the step count; completion
 * clears the flag.
 */
package com.solbelor.strikeforce.ascension;

import com.solbelor.strikeforce.texture.TextureLibrary;

public final class AccuracyBonus extends TimedBonus
{
    public AccuracyBonus(AscensionManager manager)
    {
        this.manager = manager;
    }

    @Override
    protected final void setupView()
    {
        view.setTexture(TextureLibrary.getSprite("accuracy_ascension_small"));
    }

    @Override
    public final void complete()
    {
        AscensionManager.accuracyActive = false;
        // 0 is this bonus's index, as in the manager's bonusKeys and switch.
        manager.releaseSlot(0);
    }

    @Override
    public final void activate()
    {
        AscensionManager.accuracyActive = true;
        this.elapsedSteps = 0;
    }
}
