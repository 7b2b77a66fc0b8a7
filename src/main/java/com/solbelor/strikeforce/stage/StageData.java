package com.solbelor.strikeforce.stage;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;

/**
 * The no-argument constructor leaves every field at its Java default: false, 0, 0.0f or null.
 */
public final class StageData extends Sprite
{
    public boolean active;
    public int category;
    public int waveCount;
    public int maxEnemies;
    public String name;
    public int gridCols;
    public int gridRows;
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
     * Reads fixed slots, so array needs 2 entries, array2 2, array3 5 and array4 3; shorter arrays
     * throw ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    public StageData(final com.solbelor.glengine3d.graphics.texture.TextureRegion base, final int n, final int n2, final int n3, final String s, final int[] array, final float[] array2, final int[] array3, final boolean[] array4)
    {
        super(base);
        this.category = n;
        this.waveCount = n2;
        this.maxEnemies = n3;
        this.name = s;
        this.gridCols = array[0];
        this.gridRows = array[1];
        this.offsetX = array2[0];
        this.offsetY = array2[1];
        this.accuracyBonus = array3[0];
        this.damageBonus = array3[1];
        this.fireRateBonus = array3[2];
        this.reloadBonus = array3[3];
        this.score = array3[4];
        this.unlocked = array4[0];
        this.equipped = array4[1];
        this.isDefault = array4[2];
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
    public final void applyScale(final float dx, final float dy)
    {
        setPosition(getParent().getLeft() - 277 + 560.5f + dx, getParent().getBottom() - 174 + 272.5f + dy);
    }
}
