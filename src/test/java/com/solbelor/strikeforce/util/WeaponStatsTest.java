package com.solbelor.strikeforce.util;

import static org.junit.Assert.assertEquals;

import com.solbelor.strikeforce.gunplay.WeaponData;

import org.junit.Test;

public class WeaponStatsTest {

	@Test
	public void pricesComeFromTheTableThatInitBuilds() {
		WeaponStats.init();
		// GameActivity prices the AK with price number 42 and the M249 with 83.
		assertEquals(4200, WeaponStats.getPrice(42));
		assertEquals(8300, WeaponStats.getPrice(83));
	}

	@Test
	public void powerAccuracyAndStabilityGiveDamageAndReload() {
		// The AK as GameActivity builds it.
		WeaponData ak = new WeaponData();
		ak.accuracy = 11;
		ak.fireRate = 13;
		ak.stability = 13;
		ak.power = 10;
		assertEquals(10 * 40 + 5 * 11, WeaponStats.damage(ak));
		assertEquals(95 - 13 * 5, WeaponStats.reloadTime(ak));
	}
}
