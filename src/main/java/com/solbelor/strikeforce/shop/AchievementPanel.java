/*
 * Builds one scroll-list row from three sprites and a digit text, and setProgress fills them for
 * one achievement: a gray icon, a color icon clipped by the progress fraction, a title image and a
 * percent label. setProgress finds each part by the child index the constructor gave it, so those
 * indices must stay in step.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.widget.ScrollItem;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.strikeforce.texture.TextureLibrary;

public final class AchievementPanel extends ScrollItem {
	public AchievementPanel() {
		// Slots are fixed here: 1 is the gray icon, 2 the color icon, 0 the title; setProgress
		// casts getChild results by these numbers.
		addChild(new com.solbelor.glengine3d.core.scene.node.sprite.Sprite(), 1);
		addChild(new com.solbelor.glengine3d.core.scene.node.sprite.Sprite(), 2);
		addChild(new com.solbelor.glengine3d.core.scene.node.sprite.Sprite(), 0);
        
        TextureRegion[] textures = TextureLibrary.getSprites(new String[] { "achive_0", "achive_1",
                "achive_2", "achive_3", "achive_4", "achive_5", "achive_6",
                "achive_7", "achive_8", "achive_9", "achive_%" });
        
        // Each character of the glyph string pairs with the texture at the same position, so the
        // 11 names above match its 11 characters.
        addChild(new com.solbelor.glengine3d.core.scene.node.text.BitmapText(textures, "0123456789%"), 3);
        
		setVisible(true);
	}

	public final void setProgress(String titleKey, float progress, String grayIconKey, String colorIconKey)
    {
		// Values under one percent snap to zero: 0.005 becomes 0 for both the clip and the label.
		if (progress < 0.01) {
			progress = 0.0F;
		}

		((com.solbelor.glengine3d.core.scene.node.sprite.Sprite) getChild(1)).setTexture(TextureLibrary
                                                          .getSprite(grayIconKey));

		com.solbelor.glengine3d.core.scene.node.sprite.Sprite progressSprite = (com.solbelor.glengine3d.core.scene.node.sprite.Sprite) getChild(2);
		
		progressSprite.setTexture(TextureLibrary.getSprite(colorIconKey));
		progressSprite.setClip(0.0F, progress, 1.0F);

		com.solbelor.glengine3d.core.scene.node.sprite.Sprite title = (com.solbelor.glengine3d.core.scene.node.sprite.Sprite) getChild(0);
		title.setTexture(TextureLibrary.getSprite(titleKey));
		// Positions come from the panel's current location, so calling again after the panel moves
		// lines the title and label up anew.
		title.setPosition(getX() - 350.0F, getY() - 23.0F);
        
        com.solbelor.glengine3d.core.scene.node.text.BitmapText digit = (com.solbelor.glengine3d.core.scene.node.text.BitmapText) getChild(3);
        // The cast truncates and nothing caps the top: 0.456 shows "45%", 1.2 shows "120%".
        digit.setText(String.valueOf((int)(progress * 100)) + "%");
        
        digit.setPosition(getX() + 270.0F, getY());
	}
}
