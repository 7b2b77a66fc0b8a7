package com.solbelor.strikeforce.config;

/**
 * Gold given for each item of the pay service: item i gives prices[i][0] gold. prices is null
 * until PaymentReceiver restores it from defaultPrices, the gold of StoreConfig's four gold tiers.
 */
public final class PriceTable {
	public static float[][] prices;
	public static final float[][] defaultPrices = { { 8 }, { 20 }, { 100 }, { 390 } };
}
