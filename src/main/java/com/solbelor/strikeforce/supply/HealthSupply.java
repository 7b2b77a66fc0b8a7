/*
 * Health pickup. Collecting it adds 25 to the shared blood value, capped at maxBlood, and redraws
 * the blood bar. Its icon group holds a digit label and a "BLOOD+" sprite, and resetState centres
 * the group on the sprite's top centre.
 */
package com.solbelor.strikeforce.supply;

import android.util.Log;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class HealthSupply extends SupplyItem
{
    @Override
    public void createSprite()
    {
        sprite = new Sprite(
                TextureLibrary.getSprite("supply_health"));
    }

    @Override
    public void onCollect()
    {
        if (GameConfig.debug)
        {
            Log.e("xxx", "use blood");
        }
        // For example, blood 90 with maxBlood 100 becomes 115 and is then capped at 100.
        GameConfig.blood += 25;

        if (GameConfig.blood > GameConfig.maxBlood)
        {
            GameConfig.blood = GameConfig.maxBlood;
        }

        BattleUi.getInstance().updateBloodBar();
    }

    @Override
    public void resetState()
    {
        super.resetState();

        // reset initial position
        float initX = sprite.getCenterX();
        float initY = sprite.getTop();
        // Unlike the ammo pickup, this centres the icon group rather than setting its corner.
        iconGroup.setCenter(initX, initY);
    }

    @Override
    public void initLayout()
    {
        iconGroup = root.createChild();
        label = new BitmapText(
                TextureLibrary.getSprites("w0", "w1",
                        "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9"),
                "0123456789");

        iconGroup.addChild(label);
        labelSprite = iconGroup
                .addSprite(TextureLibrary.getSprite("BLOOD+"));
    }
}
