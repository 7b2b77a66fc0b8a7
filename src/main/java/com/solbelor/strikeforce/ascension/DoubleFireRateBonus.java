/*
 * Double-fire-rate bonus: activation sets the shared doubleFireRateActive flag; when its timer
 * runs out, completion clears it and frees the bonus.
 */
package com.solbelor.strikeforce.ascension;

import com.solbelor.strikeforce.texture.TextureLibrary;

public final class DoubleFireRateBonus extends TimedBonus
{
    public DoubleFireRateBonus(AscensionManager manager)
    {
        this.manager = manager;
    }

    @Override
    protected final void setupView()
    {
        view.setTexture(TextureLibrary.getSprite("double_firerate_small"));
    }

    @Override
    public final void complete()
    {
        AscensionManager.doubleFireRateActive = false;
        // 2 is this bonus's index in the manager's slotState and bonusKeys.
        manager.releaseSlot(2);
    }

    @Override
    public final void activate()
    {
        AscensionManager.doubleFireRateActive = true;
    }
}
