/*
 * Air strike pickup. Collecting it while no enemy wave effect is running sets the air strike flag,
 * finishes the round, starts the wave effect and refreshes the call label. Its icon group holds
 * only a digit label moved 60 units right, and resetState places the group 40 scaled units left of
 * the sprite's left edge, level with its top.
 */
package com.solbelor.strikeforce.supply;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.effect.EnemyWaveEffect;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class AirstrikeSupply extends SupplyItem
{
    @Override
    public void createSprite()
    {
        sprite = new Sprite(
                TextureLibrary.getSprite("supply_airstrike"));
    }

    @Override
    public void onCollect()
    {
        // onTouch still hides the sprite and marks it collected even when this is skipped while a
        // strike is active.
        if (!EnemyWaveEffect.active)
        {
            GameConfig.airStrikeActive = true;

            BattleUi.getInstance().finishRound();
            EnemyWaveEffect.start();

            BattleUi.getInstance().updateCallLabel();
        }
    }

    @Override
    public void resetState()
    {
        super.resetState();

        // reset initial position
        float initX = sprite.getLeft() - 40 * scale;
        float initY = sprite.getTop();
        iconGroup.setPosition(initX, initY);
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
        label.translate(60f, 0f);
    }
}
