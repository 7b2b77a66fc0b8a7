/*
 * Handles a tap on one level button of the current chapter. In an unlocked chapter, a button whose
 * index is at most the star count gets the select texture, and its index plus one becomes the
 * chapter's progress. When the level info's id is 0, tapping the first button reports hint 1 done
 * to WaveManager.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.wave.level.LevelInfo;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.util.Flags;
import com.solbelor.strikeforce.tutorial.WaveManager;

final class LevelItemClick extends ClickListener
{
	private final LevelSelect owner;
	private final int index;
	private final Sprite button;

	LevelItemClick(LevelSelect owner, int index, Sprite button)
	{
		super();
		this.owner = owner;
		this.index = index;
		this.button = button;
	}

	@Override
	public void onClick()
	{
		SoundEffects.playSound(SoundEffects.tabSoundId);

		LevelInfo info = LevelData.levels[LevelData.currentLevel];
		if (info.unlocked == false)
		{
			return;
		}
		// With stars 3, tapping index 2 makes buttons 0-2 unlocked, button 3 locked, button 2
		// select and progress 3, while tapping index 5 changes nothing.
		if (index <= info.stars)
		{
			for (int i = 0; i < info.stars; i++)
			{
				owner.levelButtons[i].setTexture(TextureLibrary.getSprite("unlocked"));
			}

			// The stars < 21 check keeps the index inside the 21 levelButtons.
			if (index != info.stars && info.stars < 21)
			{
				owner.levelButtons[info.stars].setTexture(TextureLibrary.getSprite("locked"));
			}

			button.setTexture(TextureLibrary.getSprite("select"));
			info.progress = index + 1;
		}
		if (info.id == 0 && index == 0)
		{
			WaveManager.getInstance().onHintDone(1);
			Flags.log("TUTORIAL:SELECT LEVEL  END!");
		}
	}
}
