package com.solbelor.strikeforce.effect;

import java.util.Random;

import com.solbelor.glengine3d.core.scene.node.Node;
import com.solbelor.strikeforce.shop.BattleUi;

/**
 * The shake of the player's view while an air strike lands: tick() moves the weapon view by a few
 * units at random, end() puts it back.
 */
public final class StrikeEffect {
	private static final Random random = new Random();
	private static Node shaken;
	private static float offsetX;
	private static float offsetY;

	public static void tick() {
		end();
		shaken = BattleUi.getInstance().getWeaponController().scene;
		offsetX = random.nextInt(9) - 4;
		offsetY = random.nextInt(9) - 4;
		shaken.translate(offsetX, offsetY);
	}

	public static void end() {
		if (shaken != null) {
			shaken.translate(-offsetX, -offsetY);
			shaken = null;
		}
	}
}
