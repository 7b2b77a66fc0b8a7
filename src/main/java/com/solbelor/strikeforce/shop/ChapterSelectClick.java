/*
 * Handles a tap on a chapter panel by making that chapter current and having the owning
 * LevelSelect redraw its mark, buttons, preview and tip.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.event.touch.ClickListener;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.audio.SoundEffects;

final class ChapterSelectClick extends ClickListener
{
	private final LevelSelect owner;
	private final int index;

	ChapterSelectClick(LevelSelect owner, int index)
	{
		super();
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick()
	{
		SoundEffects.playSound(SoundEffects.tabSoundId);
		// Set first, because LevelItemClick reads currentLevel rather than this index.
		LevelData.currentLevel = index;
		owner.highlightChapter(index);
		owner.updateLevelButtons(index);
		owner.updatePreview(index);
		owner.updateTip(index);
	}
}
