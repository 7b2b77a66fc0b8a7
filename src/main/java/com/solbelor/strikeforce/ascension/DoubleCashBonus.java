/*
 * Double-cash bonus: activation sets the shared doubleCashActive flag; when its timer runs out,
 * completion clears it and frees the bonus.
 */
package com.solbelor.strikeforce.ascension;

import com.solbelor.strikeforce.texture.TextureLibrary;

public final class DoubleCashBonus extends TimedBonus
{
    public DoubleCashBonus(AscensionManager manager)
    {
        this.manager = manager;
    }

    @Override
    protected final void setupView()
    {
        view.setTexture(TextureLibrary.getSprite("double_cash_small"));
    }

    @Override
    public final void complete()
    {
        AscensionManager.doubleCashActive = false;
        // 1 is this bonus's index in the manager's slotState and bonusKeys.
        manager.releaseSlot(1);
    }

    @Override
    public final void activate()
    {
        AscensionManager.doubleCashActive = true;
    }
}
