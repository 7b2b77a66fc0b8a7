package com.solbelor.strikeforce.stage;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;

/**
 * The no-argument constructor leaves every field at its Java default: false, 0, 0.0f or null.
 */
public final class StageData extends Sprite
{
    public boolean active;
    public int category;
    public int weaponIndex;
    public int partId;
    public String name;
    public int cashPrice;
    public int goldPrice;
    public float offsetX;
    public float offsetY;
    public int accuracyBonus;
    public int damageBonus;
    public int fireRateBonus;
    public int reloadBonus;
    public int score;
    public boolean unlocked;
    public boolean equipped;
    public boolean isDefault;
    /** Set by ShopCatalog on three muzzle parts. */
    public boolean looping;
    
    public StageData()
    {
    }
    
    /**
     * Reads fixed slots, so prices needs 2 entries, offsets 2, bonuses 5 and flags 3; shorter arrays
     * throw ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public StageData(final com.solbelor.glengine3d.graphics.texture.TextureRegion base, final int kind, final int weapon, final int id, final String label, final int[] prices, final float[] offsets, final int[] bonuses, final boolean[] flags)
    {
        super(base);
        this.category = kind;
        this.weaponIndex = weapon;
        this.partId = id;
        this.name = label;
        this.cashPrice = prices[0];
        this.goldPrice = prices[1];
        this.offsetX = offsets[0];
        this.offsetY = offsets[1];
        this.accuracyBonus = bonuses[0];
        this.damageBonus = bonuses[1];
        this.fireRateBonus = bonuses[2];
        this.reloadBonus = bonuses[3];
        this.score = bonuses[4];
        this.unlocked = flags[0];
        this.equipped = flags[1];
        this.isDefault = flags[2];
    }
    
    public final com.solbelor.glengine3d.graphics.texture.TextureRegion getIcon()
    {
        return getTexture();
    }

    /**
     * Places the part at (dx, dy) from the gun's anchor, (560.5, 272.5) in the gun panel's icon
     * layer while that layer stands at (277, 174): where WeaponModPanel slides the parts to. The
     * anchor goes with the layer, so a part placed while the panel is off or sliding stays on it.
     */
    public final void placeOnGun(final float dx, final float dy)
    {
        setPosition(getParent().getLeft() - 277 + 560.5f + dx, getParent().getBottom() - 174 + 272.5f + dy);
    }
}
