/*
 * Runs the tutorial as a chain of hints kept in a map keyed by hint id. It moves through state 0
 * before start, 1 while running, and 2 after finish or pause. registerHints builds sixteen hints,
 * puts their visuals under the timer node and hooks update to that node's updates; start then
 * shows hint 1. Each completed hint leaves the map and its nextHintId is shown, and completing
 * hint 10 arms four counters that later try hints 13, 11, 15 and 16. Spawn events and cancelHint
 * start or drop hints out of order, and an empty map ends the tutorial.
 */
package com.solbelor.strikeforce.tutorial;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.solbelor.glengine3d.core.event.UpdateListener;
import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.supply.EventListener;

import junit.framework.Assert;

public class WaveManager implements EventListener {
	private static WaveManager instance;

	/**
	 * Each limit counts calls to update; e.g. the gun counter reaches 801 > 800 on its 801st
	 * counted call and only then tries hint 11.
	 */
	public int gunLimit = 800;
	public int gunTimer = 0;
	public boolean gunTimerActive;

	public int scopeLimit = 625;
	public int scopeTimer = 0;
	public boolean scopeTimerActive;

	public int hintLimit = 1250;
	public int hintTimer = 0;
	public boolean hintTimerActive;

	public int bonusLimit = 200;
	public int bonusTimer = 0;
	public boolean bonusTimerActive;

	/**
	 * finish, resume and the hint methods act only in state 1; start acts only in state 0.
	 */
	public int state = 0;

	public int priorityLevel = 10;
	/**
	 * Wall-clock milliseconds at the last completed hint, shared across instances.
	 */
	public static long lastSwitchTime;
	public boolean paused = false;

	/**
	 * Hints still pending; a hint leaves when done or cancelled.
	 */
	public Map<Integer, Hint> hintsById = new ConcurrentHashMap<Integer, Hint>();
	public Hint currentHint;

	public static float[] pulseScales = new float[] { 1.0f, 1.1f, 1.0f };
	public static int[] pulseDurations = new int[] { 20, 20 };
	public static int[] maxCounts = new int[] { 20, 20 };
	public static float[][] zoneColors = new float[][] { new float[] { 1, 1, 1, 0.1f }, new float[] { 1, 1, 1, 0.5f }, new float[] { 1, 1, 1, 0.1f } };

	/**
	 * Parent of every hint visual; its update listener drives update.
	 */
	public Node timer;
	public Object lock;

	public WaveManager() {
		timer = new Node();
		lock = new Object();
	}

	/**
	 * Creates the shared instance on first use under the class lock.
	 */
	public static WaveManager getInstance() {
		synchronized (WaveManager.class) {
			if (instance == null) {
				instance = new WaveManager();
			}
			return instance;
		}
	}

	/**
	 * True when the player profile holds at least one item; the hint map is not read.
	 */
	public static boolean hasActiveHints() {
		return PlayerProfile.getTotalOfItems() > 0;
	}

	/**
	 * The next getInstance builds a fresh instance; System.gc only requests a collection.
	 */
	public static void reset() {
		synchronized (WaveManager.class) {
			instance = null;
			System.gc();
		}
	}

	public final void update() {
		// && binds tighter than ||. This returns when a non-exclusive hint is current, or whenever
		// no battle runs.
		if (currentHint != null && !currentHint.exclusive || GameConfig.state != 100) {
			return;
		}

		// A counter stays active until its hint actually starts, so a refused start is retried on
		// the next call.
		if (hintTimerActive) {
			hintTimer++;
			if (hintTimer > hintLimit && startHint(13)) {
				hintTimerActive = false;
			}
		}

		if (gunTimerActive) {
			gunTimer++;
			if (gunTimer > gunLimit && startHint(11)) {
				gunTimerActive = false;
			}
		}

		if (scopeTimerActive) {
			scopeTimer++;
			if (scopeTimer > scopeLimit && startHint(15)) {
				scopeTimerActive = false;
			}
		}

		if (bonusTimerActive) {
			bonusTimer++;
			// The bonus hint also waits until the weapon is not reloading, when switchGun can act.
			if (bonusTimer > bonusLimit && !BattleUi.getInstance().getWeaponController().isActive()
					&& startHint(16)) {
				bonusTimerActive = false;
			}
		}

		// Tried on every call while hint 12 is pending and the held weapon has at least three
		// items; startHint refuses it once it is current.
		if (hintsById.containsKey(12) && Inventory.weaponInHand.getItemCount() >= 3) {
			startHint(12);
		}
	}

	/**
	 * Acts only from state 0 and never after the tutorial. registerHints must run first, or hint 1 is
	 * null.
	 */
	public final void start() {
		switch (state) {
		case 0:
			if (!StoreConfig.isTutorialFinished) {
				synchronized (lock) {
					state = 1;
					currentHint = hintsById.get(1);
					currentHint.onShow();
				}
			}
			break;
		}
	}

	/**
	 * Setting isTutorialFinished keeps start from running again. Deactivating timer hides every hint visual
	 * and stops update.
	 */
	public final void finish() {
		switch (state) {
		case 1:
			synchronized (lock) {
				state = 2;
				StoreConfig.isTutorialFinished = true;
				TutorialDialog.getInstance().dismiss();
				GameContext.resetAll();
				BattleUi.getInstance().enableAllButtons();
				hintsById.clear();
				timer.setVisible(false);
			}
			break;
		}
	}

	public final void pause() {
		// Skips finish's cleanup; since update and finish need state 1, both stop acting from here
		// on.
		state = 2;
	}

	/**
	 * In state 1 only: unlocks firing unless paused is set, then ends the tutorial through the
	 * shared instance's finish.
	 */
	public final void resume() {
		switch (state) {
		case 1:
			if (!paused) {
				BattleUi.getInstance().unlockFire();
			}
			getInstance().finish();
			break;
		}
	}

	@Override
	public final void onSpawnEvent(int eventId) {
		switch (eventId) {
		case 0:
			if (GameConfig.money < 50) {
				startHint(11);
				gunTimerActive = false;
			}
			break;
		case 1:
			if (Inventory.weaponInHand.accuracy < 10) {
				startHint(15);
				scopeTimerActive = false;
			}
			break;
		}
	}

	public final void onHintDone(int hintId) {
		switch (state) {
		case 1:
			synchronized (lock) {
				// A mismatched id is ignored; break leaves the switch and releases lock.
				if (currentHint == null || currentHint.id != hintId) {
					break;
				}

				// Finishing hint 10 arms all four counters for the timed hints.
				if (hintId == 10) {
					hintTimerActive = true;
					gunTimerActive = true;
					scopeTimerActive = true;
					bonusTimerActive = true;
				}

				hintsById.remove(currentHint.id);
				currentHint.update();
				lastSwitchTime = System.currentTimeMillis();

				// With -1 the finished hint stays current. A next hint that is missing or not
				// startable fails the assertion.
				if (currentHint.nextHintId != -1) {
					int nextHintId = currentHint.nextHintId;
					currentHint = hintsById.get(nextHintId);
					if (currentHint != null && currentHint.startable) {
						currentHint.onShow();
					} else {
						Assert.fail();
					}
				}

				// finish locks lock again; Java monitors are reentrant, so this does not deadlock.
				if (hintsById.size() == 0) {
					finish();
				}
			}
			break;
		}
	}

	/**
	 * Hides the current hint's visual but keeps it current; a hint marked endsRound also ends the
	 * round and dismisses the dialog.
	 */
	public final void onHintUsed(int hintId) {
		switch (state) {
		case 1:
			synchronized (lock) {
				if (currentHint == null || currentHint.id != hintId) {
					break;
				}
				Hint hint = currentHint;
				hint.visual.setVisible(false);
				if (hint.endsRound) {
					BattleUi.getInstance().finishRound();
					TutorialDialog.getInstance().dismiss();
				}
			}
			break;
		}
	}

	/**
	 * Drops a pending hint unless it is current and stops the counter that would start it; hint 12
	 * stops the gun counter. An empty map finishes the tutorial even when nothing was removed.
	 */
	public final void cancelHint(int hintId) {
		switch (state) {
		case 1:
			synchronized (lock) {
				boolean hintRemoved = true;
				if (hintsById.containsKey(hintId)) {
					if (currentHint == null) {
						hintsById.remove(hintId);
					} else if (currentHint.id != hintId) {
						hintsById.remove(hintId);
					} else {
						hintRemoved = false;
					}
				} else {
					hintRemoved = false;
				}

				if (hintRemoved) {
					switch (hintId) {
					case 11:
						gunTimerActive = false;
						break;
					case 12:
						gunTimerActive = false;
						break;
					case 13:
						hintTimerActive = false;
						break;
					case 15:
						scopeTimerActive = false;
						break;
					}
				}

				if (hintsById.isEmpty()) {
					finish();
				}
			}
			break;
		}
	}

	/**
	 * Shows a pending hint when none is current, or replaces a different exclusive current hint,
	 * and returns whether it was shown. Every state 1 path returns, so case 1 never falls into
	 * case 2.
	 */
	private boolean startHint(int hintId) {
		switch (state) {
		case 1:
			synchronized (lock) {
				Hint hint = hintsById.get(hintId);
				if (hint != null) {
					if (currentHint == null) {
						currentHint = hint;
						currentHint.onShow();
						return true;
					} else if (currentHint.id != hintId && currentHint.exclusive) {
						currentHint = hint;
						currentHint.onShow();
						return true;
					}
					return false;
				} else {
					// An id no longer pending stops its counter, so update stops retrying it.
					switch (hintId) {
					case 11:
						gunTimerActive = false;
						return false;
					case 15:
						scopeTimerActive = false;
						return false;
					case 13:
						hintTimerActive = false;
						return false;
					}
					return false;
				}

			}
		case 2:
			return false;
		}

		return false;
	}

	public final void registerHints() {
		Hint reloadHint = new ReloadHint();
		Hint fireHint = new FireHint();
		Hint grenadeHint = new GrenadeHint();
		Hint bloodHint = new BloodHint();
		Hint upgradeGunHint = new UpgradeGunHint();
		Hint upgradeScopeHint = new UpgradeScopeHint();
		Hint bulletHint = new BulletHint();
		Hint callHint = new CallHint();
		Hint switchHint = new SwitchHint();
		Hint giftHint = new GiftHint();
		Hint ammoHint = new AmmoHint();
		Hint skillHint = new SkillHint();
		Hint supplyHint = new SupplyHint();
		Hint boostHint = new BoostHint();
		Hint speedHint = new SpeedHint();
		Hint shellHint = new ShellHint();

		timer.addChild(reloadHint.visual);
		timer.addChild(fireHint.visual);
		timer.addChild(grenadeHint.visual);
		timer.addChild(bloodHint.visual);
		timer.addChild(upgradeGunHint.visual);
		timer.addChild(upgradeScopeHint.visual);
		timer.addChild(bulletHint.visual);
		timer.addChild(callHint.visual);
		timer.addChild(switchHint.visual);
		timer.addChild(giftHint.visual);
		timer.addChild(ammoHint.visual);
		timer.addChild(skillHint.visual);
		timer.addChild(supplyHint.visual);
		timer.addChild(boostHint.visual);
		timer.addChild(speedHint.visual);
		timer.addChild(shellHint.visual);

		// Keyed by each hint's own id; a repeated id keeps only the later hint, though both
		// visuals stay under timer.
		hintsById.put(reloadHint.id, reloadHint);
		hintsById.put(fireHint.id, fireHint);
		hintsById.put(grenadeHint.id, grenadeHint);
		hintsById.put(bloodHint.id, bloodHint);
		hintsById.put(upgradeGunHint.id, upgradeGunHint);
		hintsById.put(upgradeScopeHint.id, upgradeScopeHint);
		hintsById.put(bulletHint.id, bulletHint);
		hintsById.put(callHint.id, callHint);
		hintsById.put(switchHint.id, switchHint);
		hintsById.put(giftHint.id, giftHint);
		hintsById.put(ammoHint.id, ammoHint);
		hintsById.put(skillHint.id, skillHint);
		hintsById.put(supplyHint.id, supplyHint);
		hintsById.put(boostHint.id, boostHint);
		hintsById.put(speedHint.id, speedHint);
		hintsById.put(shellHint.id, shellHint);

		// Only state 1 runs update, so nothing counts before start or after finish or pause.
		timer.addUpdateListener(new UpdateListener() {
			@Override
			public void onUpdate() {
				switch (state) {
				case 1:
					update();
					break;
				}
			}
		});
	}
}
