package com.solbelor.strikeforce.stage;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;

/**
 * The no-argument constructor leaves every field at its Java default: false, 0, 0.0f or null.
 */
public final class StageData extends c
{
    public boolean active;
    public int stageId;
    public int waveCount;
    public int maxEnemies;
    public String title;
    public int gridCols;
    public int gridRows;
    public float scaleX;
    public float scaleY;
    public int hp;
    public int speed;
    public int damage;
    public int cooldown;
    public int score;
    public boolean hasBoss;
    public boolean hidden;
    public boolean locked;
    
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
        this.stageId = n;
        this.waveCount = n2;
        this.maxEnemies = n3;
        this.title = s;
        this.gridCols = array[0];
        this.gridRows = array[1];
        this.scaleX = array2[0];
        this.scaleY = array2[1];
        this.hp = array3[0];
        this.speed = array3[1];
        this.damage = array3[2];
        this.cooldown = array3[3];
        this.score = array3[4];
        this.hasBoss = array4[0];
        this.hidden = array4[1];
        this.locked = array4[2];
    }
    
    @Override
    public final com.solbelor.glengine3d.graphics.texture.TextureRegion a()
    {
        return a.f();
    }
}
