/*
 * Ammo pickup. Collecting it adds two packs of the held weapon's bulletsPerPack to its reserve
 * ammo, capped at 999, and refreshes the ammo label. resetState writes that same amount into the
 * digit label, then puts the icon group at the sprite's top centre and the label 80 units right of
 * the "AMMO+" sprite.
 */
package com.solbelor.strikeforce.supply;

import android.util.Log;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class AmmoSupply extends SupplyItem
{

    @Override
    public void createSprite()
    {
        sprite = new Sprite(
                TextureLibrary.getSprite("supply_ammo"));
    }

    @Override
    public void onCollect()
    {
        if (GameConfig.debug)
        {
            Log.e("xxx", "supply ammo");
        }

        // For example, 30 bullets per pack and a reserve of 950 gives 1010, which is cut back to
        // 999.
        Inventory.weaponInHand.reserveAmmo += (Inventory.weaponInHand.bulletsPerPack * 2);
        if (Inventory.weaponInHand.reserveAmmo > 999)
        {
            Inventory.weaponInHand.reserveAmmo = 999;
        }
        BattleUi.getInstance().updateAmmoLabel();
    }

    @Override
    public void resetState()
    {
        // The text is read at reset time, so it shows the amount for whichever weapon was in hand
        // then.
        label.setText(Inventory.weaponInHand.bulletsPerPack * 2
                + "");
        super.resetState();
        // reset initial position
        float initX = sprite.getCenterX();
        float initY = sprite.getTop();
        iconGroup.setPosition(initX, initY);
        float labelX = labelSprite.getX() + 80;
        float labelY = label.getY();
        label.setCenter(labelX, labelY);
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
                .addSprite(TextureLibrary.getSprite("AMMO+"));
    }
}
