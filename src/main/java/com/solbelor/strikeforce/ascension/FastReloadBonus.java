/*
 * Fast-reload bonus: activation sets the shared fastReloadActive flag; when its timer runs out,
 * completion frees the bonus and clears the flag.
 */
package com.solbelor.strikeforce.ascension;

import com.solbelor.strikeforce.texture.TextureLibrary;

public final class FastReloadBonus extends TimedBonus
{
    public FastReloadBonus(AscensionManager manager)
    {
        this.manager = manager;
    }

    @Override
    protected final void setupView()
    {
        view.setTexture(TextureLibrary.getSprite("fast_reload_small"));
    }

    @Override
    public final void complete()
    {
        // 3 is this bonus's index in the manager's slotState and bonusKeys.
        manager.releaseSlot(3);
        AscensionManager.fastReloadActive = false;
    }

    @Override
    public final void activate()
    {
        AscensionManager.fastReloadActive = true;
    }
}
