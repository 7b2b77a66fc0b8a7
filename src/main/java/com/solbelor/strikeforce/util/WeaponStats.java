package com.solbelor.strikeforce.util;

import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.gunplay.WeaponData;

public final class WeaponStats {
	/** Cash prices by price number; null until init. */
	private static int[] prices;

	/** Builds the price table: price number n costs n * 100 cash, for n from 0 to 99. */
	public static void init() {
		prices = new int[100];
		for (int n = 0; n < prices.length; n++)
			prices[n] = n * 100;
	}

	public static int getPrice(int n) {
		return prices[n];
	}

	/**
	 * Damage rises by level tier. Level 4 rank 3 gives 35, level 5 rank 3 gives 66, and level 13
	 * gives 1300 whatever the rank.
	 */
	public static int damage(final WeaponData weapon) {
		int level = weapon.power;
		int dmg;
		if (level < 5)
			dmg = level * 8 + 1 * weapon.accuracy;
		else if (level < 10)
			dmg = level * 12 + 2 * weapon.accuracy;
		else if (level < 13)
			dmg = level * 40 + 5 * weapon.accuracy;
		else
			dmg = level * 100;

		return dmg;
	}

	public static float randomSpread(final WeaponData weapon) {
		// The magnitude lies in [0, 15 - rank) with a random sign. Accuracy halves it.
		int sign = Math.random() > 0.5 ? 1 : -1;
		float spread = (float) ((15 - weapon.accuracy) * Math
				.random());
		float result = AscensionManager.accuracyActive ? spread / 2 : spread;
		// the lower bound only applies to the halved spread
		if (AscensionManager.accuracyActive && result < 1f)
			result = 1f;
		return result * sign;
	}

	public static int reloadTime(final WeaponData weapon) {
		// Speed 4 gives 75, or 37 with fast reload. Without fast reload, speed 19 or more reaches
		// 0 and throws.
		int time = 95 - weapon.stability * 5;
		int result = AscensionManager.fastReloadActive ? time / 2
				: time;
		// the lower bound only applies to the halved time
		if (AscensionManager.fastReloadActive && result < 25)
			result = 25;
		if (result <= 0)
			throw new IllegalStateException("Reload too fast, < 1");
		return result;
	}
}
