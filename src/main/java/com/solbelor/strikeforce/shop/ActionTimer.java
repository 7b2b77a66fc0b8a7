/*
 * Shared timer that, once attachTo adds its layer under a parent, counts update frames while
 * active; on the 25th, if GameConfig.state is 100 and achievements are pending, it calls the
 * GameActivity method picked by mode, then hides the layer and resets.
 */
package com.solbelor.strikeforce.shop;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.achievement.AchievementManager;
import com.solbelor.strikeforce.config.GameConfig;

public class ActionTimer
{
	private int mode;

	public Node layer;
	public boolean active = false;
	public int frameCount;

	private static ActionTimer instance = null;

	public static ActionTimer getInstance()
	{
		// Locking the class makes concurrent first calls share one instance.
		synchronized (ActionTimer.class)
		{
			if (instance == null)
			{
				instance = new ActionTimer();
			}
			return instance;
		}
	}

	public final void attachTo(final Node parent)
	{
		this.layer = new Node();
		parent.addChild(this.layer);

		this.layer.addUpdateListener(new UpdateListener() {
			@Override
			public void onUpdate()
			{
				if (ActionTimer.this.active)
				{
					ActionTimer.this.frameCount++;
					if (ActionTimer.this.frameCount == 25
							&& GameConfig.state == 100
							&& AchievementManager.pendingCount > 0)
					{
						switch (ActionTimer.this.mode)
						{
						case 100:
							GameActivity.sendStateOne();
							break;
						case 200:
							GameActivity.sendStateTwo();
							break;
						}

						ActionTimer.this.layer.setVisible(false);
						ActionTimer.this.active = false;
						// Zeroing the count lets the next activation count from 1 again.
						ActionTimer.this.frameCount = 0;
					}
				}
			}
		});
	}
}
