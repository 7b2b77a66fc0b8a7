/*
 * Tracks live bullets in one shared instance. fire takes a Barrage from the pool, gives it the
 * next counter value as both shot index and scene child id, records it, aims it with the current
 * weapon's clip and starts it. On completion each bullet spawns dust at a random spot and is
 * removed. Every change to the list, scene and pool happens under one lock, and setWeapon must run
 * before fire so the clip is set.
 */
package com.solbelor.strikeforce.attack;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.effect.DustEffectManager;
import com.solbelor.strikeforce.pool.BarragePool;

import java.util.ArrayList;
import java.util.Random;

/**
 * Bullet pool manager
 * 
 */
public class BulletManager
{
	private static BulletManager instance;

	public Node scene = new Node();

	private BarragePool pool = new BarragePool();

	private RayCaster clip;

	private int counter;

	private Random random;

	private ArrayList<Barrage> bullets;

	private Object lock;

	public BulletManager()
	{
		scene.setVisible(true);
		random = new Random();
		lock = new Object();
		bullets = new ArrayList<Barrage>();
	}

	public static BulletManager getInstance()
	{
		if (instance == null)
		{
			synchronized (BulletManager.class)
			{
				if (instance == null)
				{
					instance = new BulletManager();
				}
			}
		}

		return instance;
	}

	public void setWeapon(int index)
	{
		clip = ResourceLoader.getInstance().getClip(index);
	}

	public int fire(float x, float y, float distance)
	{
		// FIXME use single event listener or loop interal rather that add
		// listener to each bullet.
		Barrage bullet;
		synchronized (lock)
		{
			// Ids start at 1 and are not reused while this instance lives.
			counter++;

			bullet = pool.obtain();
			bullets.add(bullet);
			// counter is both shotIndex and the scene child id, so removeById can find the bullet
			// with getChild.
			bullet.shotIndex = counter;

			scene.addChild(bullet, counter);
		}

		bullet.aimPath(x, y, clip, distance);
		bullet.setVisible(true);

		bullet.setOnFinished(new Listener()
		{
			@Override
			public void onComplete()
			{
				synchronized (lock)
				{
                    // Dust lands at x 100 to 749 and y 100 to 339. removeBullet takes the same
                    // lock again, which Java monitors allow.
                    DustEffectManager.spawnDust(random.nextInt(650) + 100, random.nextInt(240) + 100);
					removeBullet(bullet);
				}
			}
		});

		bullet.startFire();
		return bullet.shotIndex;
	}

	/**
	 * Remove bullet
	 * 
	 * @param bullet
	 */
	public void removeBullet(Barrage bullet)
	{
		synchronized (lock)
		{
			bullet.stopFire();
			scene.removeChild(bullet);
			pool.recycle(bullet);

			bullets.remove(bullet);
		}
	}

	public void clearAll()
	{
		synchronized (lock)
		{
			for (int i = 0; i < bullets.size(); i++)
			{
				bullets.get(i).stopFire();
				scene.removeChild(bullets.get(i));
			}

			bullets.clear();
			// Live bullets are stopped and detached here without going back to the pool, and then
			// the pool itself is cleared.
			pool.clear();
		}
	}

	public void removeById(int shotId)
	{
		synchronized (lock)
		{
			if (shotId >= 0)
			{
				Node bullet = scene
						.getChild(shotId);
				if (bullet != null)
				{
					removeBullet((Barrage) bullet);
				}
			}
		}
	}

	public static void reset()
	{
		synchronized (BulletManager.class)
		{
			instance = null;
		}
	}
}
