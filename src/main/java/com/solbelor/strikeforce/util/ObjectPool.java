/*
 * Hands out 3D points from a coordinate table at random and takes them back. setup fills the free
 * list, acquire moves a random free point to the used list, and release or releaseAll move points
 * back. Each row gives x and y, and z only when it has three values.
 */
package com.solbelor.strikeforce.util;

import android.util.Log;

import com.solbelor.glengine3d.math.geometry.Vector3;
import com.solbelor.strikeforce.config.GameConfig;

import java.util.ArrayList;
import java.util.Random;

import junit.framework.Assert;

public final class ObjectPool {
	private ArrayList<Vector3> freeList;
	private ArrayList<Vector3> usedList;
	private Object lock;
	private Random random;

	public ObjectPool() {
		freeList = new ArrayList<Vector3>();
		usedList = new ArrayList<Vector3>();
		this.lock = new Object();
		this.random = new Random();
	}

	public void setup(float[][] coords) {
		// Only the free list is cleared; points in the used list stay there.
		freeList.clear();
		if (coords != null && coords.length > 0) {
			int length = coords.length;
			for (int i = 0; i < length; i++) {
				Vector3 item = new Vector3();
				item.x = coords[i][0];
				item.y = coords[i][1];
				if (coords[i].length == 3) {
					item.z = coords[i][2];
				}

				synchronized (lock) {
					freeList.add(item);
				}
			}
		} else {
			Assert.fail();
		}
	}

	public Vector3 acquire() {
		synchronized (lock) {
			int freeSize = freeList.size();
			if (GameConfig.debug) {
				Log.e("eee", "freesize>> " + freeList.size() + "costSize >> "
						+ usedList.size());
			}

			int choice = 0;
			if (freeSize <= 0) {
				Assert.fail();
			} else {
				// nextFloat is below 1, so choice runs 0 to freeSize-1; e.g. with 4 free, 0.9
				// gives 3.
				choice = (int) (random.nextFloat() * freeSize);
			}

			Vector3 item = freeList.remove(choice);
			usedList.add(item);
			return item;
		}
	}

	public void release(Vector3 item) {
		synchronized (lock) {
			// A point already free is refused, so a double release fails the assertion instead of
			// duplicating it.
			if (item != null && !freeList.contains(item)) {
				freeList.add(item);
				usedList.remove(item);
			} else {
				Assert.fail();
			}
		}
	}

	public void releaseAll() {
		synchronized (lock) {
			// length is read once; removing index 0 that many times moves every used point.
			for (int i = 0, length = usedList.size(); i < length; i++) {
				freeList.add(usedList.remove(0));
			}
		}
	}
}
