package com.solbelor.strikeforce.store;

public final class StoreConfig {
	public static boolean isFirstPlay = true;
	public static boolean isTutorialFinished = false;
	/**
	 * -1 until a load finds the tutorial finished; then the count kept under the pref "signup",
	 * raised at each exit until sign-up.
	 */
	public static int signupCount = -1;

	public final static float[][] strikeParams = { { 0.9f, 0, 0.55f },
			{ 0.8f, 0.3f, 0.6f }, { 0.5f, 0.6f, 0.8f }, { 0.1f, 0.9f, 1.8f } };

	public static int tierCount = 4;
	/**
	 * One entry per tier, so tierCount must equal this length.
	 */
	public static int[][] tierRewards = { { 8, 2 }, { 20, 5 }, { 100, 15 },
			{ 390, 30 } };

	/**
	 * Indexed by the same store index as getBuyType, which reads 0 to 9.
	 */
	public static String[] productIds = { "APP_PAYCODE_05", "APP_PAYCODE_06",
			"APP_PAYCODE_10", "APP_PAYCODE_16", "APP_PAYCODE_09",
			"APP_PAYCODE_11", "APP_PAYCODE_12", "APP_PAYCODE_13",
			"APP_PAYCODE_14", "APP_PAYCODE_15" };

	public static final float[] aimSensitivities = { 3.2f, 3.5f, 3.7f, 4.0f, 4.3f,
			4.7f, 5.1f, 7.0f, 8.9f, 10.1f };

	public static enum BuyType {
		None, BuyGold, BuyRevive, BuyActivityGiftAK, BuyActivityGiftPSG, UnlockLevel
	};

	public static BuyType getBuyType(int index) {
		// 0-3 gold, 4 revive, 5 and 6 gift packs, 7-9 level unlocks. Anything else, including -1,
		// gives None.
		if (index < 0)
			return BuyType.None;
		else if (index <= 3)
			return BuyType.BuyGold;
		else if (index <= 4)
			return BuyType.BuyRevive;
		else if (index <= 5)
			return BuyType.BuyActivityGiftAK;
		else if (index <= 6)
			return BuyType.BuyActivityGiftPSG;
		else if (index <= 9)
			return BuyType.UnlockLevel;
		return BuyType.None;
	}
}
