package com.solbelor.strikeforce.ascension;

import com.solbelor.glengine3d.framework.scene.node.sprite.SpriteNode;
import com.solbelor.strikeforce.achievement.SlideAnimator;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class BonusLabel extends SlideAnimator
{
    private SpriteNode labelView = new SpriteNode();

    public BonusLabel()
    {
        // Slides at x 303 from y -60 to y 20.
        super(303, -60, 303, 20);
        labelView.setSize(231f, 45f);
        scene.addChild(labelView);
    }

    public void showText(String key)
    {
        labelView.setTextureRegion(TextureLibrary.getSprite(key));
        super.start();
        // The text is offset by (10, 6) from the animator's position, read after start().
        labelView.moveTo(currentX + 10f, currentY + 6f);
    }

    @Override
    public final void onStep()
    {

    }

    @Override
    public final void stop()
    {
        scene.reset();
        scene.setVisible(false);
    }
}
