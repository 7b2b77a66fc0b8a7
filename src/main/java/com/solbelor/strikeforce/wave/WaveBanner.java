package com.solbelor.strikeforce.wave;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.glengine3d.core.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.core.scene.node.text.BitmapText;
import com.solbelor.strikeforce.boss.state.BossState;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.level.LevelData;

/**
 * Slides the banner in from the left, holds it, fades it, then calls the listener. state runs 1,
 * 2, 3.
 */
public final class WaveBanner
{
	protected Sprite finalSprite;
	protected Sprite endlessSprite;
	protected Sprite waveSprite;
	protected Sprite waveWordSprite;
	protected BitmapText numberLabel;
	protected boolean active;
	protected float progress;
	protected Tickable listener;
	protected int counter;
	protected int frame = 0;
	protected int holdFrames = 25;
	protected int holdCounter = 0;
	protected float offsetX;
	protected int state;

	public Node root = new Node();
	protected boolean finished;
	
	public WaveBanner()
	{
		root.setVisible(false);
		waveSprite = new Sprite(TextureLibrary.getSprite("wavebox"));
		waveWordSprite = new Sprite(TextureLibrary.getSprite("wave_word"));
		finalSprite = new Sprite(TextureLibrary.getSprite("final"));
		endlessSprite = new Sprite(TextureLibrary.getSprite("endless"));
		numberLabel = new BitmapText(TextureLibrary.getSprites("w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9"), "0123456789");
		root.addChild(waveSprite);
		root.addChild(waveWordSprite);
		root.addChild(numberLabel);
		root.addChild(finalSprite);
		root.addChild(endlessSprite);
		waveWordSprite.setTopLeft(waveSprite.getLeft() + 193, waveSprite.getTop() - 58);
		numberLabel.setTopLeft(waveSprite.getLeft() + 318, waveSprite.getTop() - 44);
		finalSprite.setTopLeft(waveSprite.getLeft() + 135, waveSprite.getTop() - 62);
		endlessSprite.setTopLeft(waveSprite.getLeft() + 132, waveSprite.getTop() - 59);
		root.addUpdateListener(new UpdateListener()
		{
			@Override
			public final void onUpdate()
			{
				if (!active)
				{
					return;
				}
				switch (state)
				{
				case 1: 
					// offsetX starts at 25 and grows by 3 each frame. From x -600 the centre
					// passes 427 on the 20th frame (25+28+...+82 = 1070 px), then snaps to 427.
					root.translate(offsetX, 0);
					offsetX += 3;
					if (root.getCenterX() > 427)
					{
						root.setCenter(427, 240);
						state = 2;
					}
					break;
				case 2: 
					holdCounter++;
					// Holds for holdFrames, 25 frames by default.
					if (holdCounter == holdFrames)
					{
						state = 3;
					}
					break;
				case 3: 
					// At 0.08 per frame, progress passes 0.5 on the seventh frame (0.56). The
					// number label hides from the second frame (0.16).
					progress = (float)(progress + 0.08d);
					if (progress > 0.5D)
					{
						root.setVisible(false);
						finished = true;
						// listener is called without a null check, so setListener must come before
						// any banner reaches this stage.
						listener.onFinished();
					}
					waveSprite.setTint(progress, 1, 1 - progress);
					waveWordSprite.setTint(progress, 1, 1 - progress);
					finalSprite.setTint(progress, 1, 1 - progress);
					endlessSprite.setTint(progress, 1, 1 - progress);
					if (progress > 0.1D)
					{
						numberLabel.setVisible(false);
					}
					break;
				}
			}
		});
	}
	
	public final void setListener(Tickable listener)
	{
		this.listener = listener;
	}

	public final void reset()
	{
		holdCounter = 0;
		progress = 0;
		offsetX = 25;
		counter = 0;
		state = 1;
		active = false;
		finished = false;
		waveSprite.setTint(0, 1, 1);
		waveWordSprite.setTint(0, 1, 1);
		finalSprite.setTint(0, 1, 1);
		endlessSprite.setTint(0, 1, 1);
		root.setCenter(-600, 240);
		// Needs LevelData.loadLevels to have run, since the number comes from the current level's
		// progress.
		numberLabel.setText(LevelData.levels[LevelData.currentLevel].progress + "");
	}
	
	/**
	 * Mode 0 shows the wave number, 1 the final sprite and 2 the endless sprite. Other values
	 * leave visibility as it was. Firing stays locked; nothing in this class unlocks it.
	 */
	public final void showMode(int mode)
	{
		reset();
		active = true;
		root.setVisible(true);
		BattleUi.getInstance().setSceneVisible(false);
		BattleUi.getInstance().lockFire();
		BattleUi.getInstance().stopFiring();
		BossState.reset();
		switch (mode)
		{
		case 0:
			waveWordSprite.setVisible(true);
			numberLabel.setVisible(true);
			finalSprite.setVisible(false);
			endlessSprite.setVisible(false);
			break;
		case 1:
			waveWordSprite.setVisible(false);
			numberLabel.setVisible(false);
			finalSprite.setVisible(true);
			endlessSprite.setVisible(false);
			break;
		case 2:
			waveWordSprite.setVisible(false);
			numberLabel.setVisible(false);
			finalSprite.setVisible(false);
			endlessSprite.setVisible(true);
			break;
		}
	}
}
