/*
 * Slide-in banner that shows a bonus name texture as a 231 by 45 sprite, placed 10 and 6 units
 * from the animator's current position when started.
 */
package com.solbelor.strikeforce.ascension;

import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.achievement.SlideAnimator;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class BonusLabel extends SlideAnimator
{
    private Sprite labelView = new Sprite();

    public BonusLabel()
    {
        super(303, -60, 303, 20);
        labelView.setSize(231f, 45f);
        scene.addChild(labelView);
    }

    public void showText(String key)
    {
        labelView.setTexture(TextureLibrary.getSprite(key));
        super.start();
        labelView.setPosition(currentX + 10f, currentY + 6f);
    }

    @Override
    public final void onStep()
    {

    }

    @Override
    public final void stop()
    {
        // tryAddBonus calls this before each new label, cutting off the previous one.
        scene.clearAnimation();
        scene.setVisible(false);
    }
}
