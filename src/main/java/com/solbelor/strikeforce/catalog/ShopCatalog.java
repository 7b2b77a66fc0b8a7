/*
 * Builds a fixed in-memory catalog of 113 StageData entries in eight groups and then overlays
 * saved flags onto it. loadItems fills each group array slot by slot, appends that group's entries
 * to allItems in group order, and finally calls restoreSavedStats. Each entry's fourth constructor
 * argument is a running index from 0 to 112 that matches its position in allItems.
 * restoreSavedStats depends on that match, because it copies the loaded flags by position. All
 * state is public static and is filled only by loadItems, so every reader sees empty group slots
 * and an empty list until loadItems has run.
 */
package com.solbelor.strikeforce.catalog;

import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.texture.TextureLibrary;

import java.util.ArrayList;

/**
 * Holds only static members and has no instance state of its own. Callers use the class through
 * its fields once loadItems has filled them.
 */
public final class ShopCatalog
{
	/**
	 * Every entry from all eight groups, in order: group 0 first, then group 1, and so on up to
	 * group 7. The index restoreSavedStats uses for an entry equals its position here only when
	 * the list was empty before loadItems ran. Example: the group offsets are 0, 9, 22, 36, 53,
	 * 66, 80 and 96, so group3Items[5] lands at 36 + 5 = 41, which is the index its constructor is
	 * given.
	 */
	public static ArrayList<StageData> allItems = new ArrayList<StageData>();
	/**
	 * Each group array's length equals the number of slots loadItems assigns for that group: 9,
	 * 13, 14, 17, 13, 14, 16 and 17. No slot is left null when the group is copied into allItems.
	 * Adding an entry means raising the length here, shifting the running indices of every later
	 * group, and shifting the offsets restoreSavedStats relies on.
	 */
	public static StageData[] group0Items = new StageData[9];
	public static StageData[] group1Items = new StageData[13];
	public static StageData[] group2Items = new StageData[14];
	public static StageData[] group3Items = new StageData[17];
	public static StageData[] group4Items = new StageData[13];
	public static StageData[] group5Items = new StageData[14];
	public static StageData[] group6Items = new StageData[16];
	public static StageData[] group7Items = new StageData[17];

	/**
	 * Constructs every catalog entry, registers it in allItems, and then applies saved flags. The
	 * sprite key for each entry has the form group_part_n, and its leading digit equals the third
	 * constructor argument. The second argument follows the part name in every entry: 1 for stock,
	 * 2 for cart, 3 for scope, 4 for barrel and 5 for mouth. The order of the add loops fixes each
	 * entry's position in allItems, so the groups must be appended 0 through 7.
	 */
	public static void loadItems()
	{
		// The first entry of each part in a group differs from the others in the pattern it uses.
		// It gets a zero pair for its two-element int array and a boolean array that is all true.
		// Every other entry gets new boolean[3], which Java initialises to all false, and a
		// non-zero value in exactly one of its two int slots.
		group0Items[0] = new StageData(
				TextureLibrary.getSprite("0_stock_0"), 1, 0, 0, "a",
				new int[] { 0, 0 }, new float[] { 0.0F, 0.0F }, new int[5],
				new boolean[] { true, true, true });
		// This entry has running index 1 and puts its non-zero value in the first int slot. It
		// shares the part code 1 with entry 0 above, since both sprite keys use stock.
		group0Items[1] = new StageData(
				TextureLibrary.getSprite("0_stock_1"), 1, 0, 1, "DE-STOCK",
				new int[] { 1500, 0 }, new float[] { 75.0F, -31.5F }, new int[] { 1, 0, 0,
						0, 0 }, new boolean[3]);
		// In this group the barrel, mouth and scope parts each start with an all-true entry. This
		// one has non-zero float offsets, unlike the zero offsets of the stock and mouth defaults
		// in the same group.
		group0Items[2] = new StageData(
				TextureLibrary.getSprite("0_barrel_0"), 4, 0, 2, "c",
				new int[] { 0, 0 }, new float[] { -85.5F, -15.0F }, new int[5],
				new boolean[] { true, true, true });
		// This entry puts its non-zero value in the second int slot (45) and leaves the first at
		// 0. The same one-slot-only pattern holds for every non-default entry in the catalog.
		group0Items[3] = new StageData(
				TextureLibrary.getSprite("0_barrel_1"), 4, 0, 3, "GOLD-T",
				new int[] { 0, 45 }, new float[] { -85.5F, -15.0F }, new int[] {
						2, 2, 2, 2, 0 }, new boolean[3]);
		// The mouth default uses new int[5], which is all zeros, the same as most other non-cart
		// defaults.
		group0Items[4] = new StageData(
				TextureLibrary.getSprite("0_mouth_0"), 5, 0, 4, "e",
				new int[] { 0, 0 }, new float[] { 0.0F, 0.0F }, new int[5],
				new boolean[] { true, true, true });
		group0Items[5] = new StageData(
				TextureLibrary.getSprite("0_mouth_1"), 5, 0, 5, "G-LASER",
				new int[] { 1500, 0 }, new float[] { -143.0F, -20.0F },
				new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		group0Items[6] = new StageData(
				TextureLibrary.getSprite("0_scope_0"), 3, 0, 6, "g",
				new int[] { 0, 0 }, new float[] { 0.0F, 0.0F }, new int[5],
				new boolean[] { true, true, true });
		group0Items[7] = new StageData(
				TextureLibrary.getSprite("0_scope_1"), 3, 0, 7, "P5-N",
				new int[] { 1400, 0 }, new float[] { -93.5F, 37.0F },
				new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		// This is the last slot of group 0 (length 9). The next free running index is therefore 9,
		// and group 1 continues from that number.
		group0Items[8] = new StageData(
				TextureLibrary.getSprite("0_scope_2"), 3, 0, 8, "SC-G5",
				new int[] { 3600, 0 }, new float[] { -105.5F, 36.5F },
				new int[] { 2, 0, 0, 0, 0 }, new boolean[3]);
		// Appends group 0 in slot order, so the entries take positions 0 to 8 of allItems,
		// matching their running indices.
		for (int i = 0; i < group0Items.length; i++)
		{
			allItems.add(group0Items[i]);
		}
		// Group 1 starts at running index 9 and keeps the same argument layout. Its third argument
		// is 1, matching the sprite key prefix.
		group1Items[0] = new StageData(TextureLibrary.getSprite("1_mouth_0"), 5,
				1, 9, "a", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group1Items[1] = new StageData(TextureLibrary.getSprite("1_mouth_1"), 5,
				1, 10, "TPE-N", new int[] { 3000, 0 }, new float[] { -57.5F,
						-24.0F }, new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		group1Items[2] = new StageData(TextureLibrary.getSprite("1_scope_0"), 3,
				1, 11, "c", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group1Items[3] = new StageData(TextureLibrary.getSprite("1_scope_1"), 3,
				1, 12, "ESIN-C", new int[] { 2700, 0 }, new float[] { 0.0F,
						71.5F }, new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		group1Items[4] = new StageData(TextureLibrary.getSprite("1_scope_2"), 3,
				1, 13, "ESIN-T", new int[] { 7250, 0 },
				new float[] { -2.0F, 71.5F }, new int[] { 2, 0, 0, 0, 0 },
				new boolean[3]);
		group1Items[5] = new StageData(TextureLibrary.getSprite("1_stock_0"), 1,
				1, 14, "f", new int[] { 0, 0 }, new float[] { 132.0F, 13.5F },
				new int[5], new boolean[] { true, true, true });
		group1Items[6] = new StageData(TextureLibrary.getSprite("1_stock_1"), 1,
				1, 15, "H-MODE", new int[] { 2800, 0 }, new float[] { 152.0F,
						22.0F }, new int[] { 0, 0, 0, 1, 0 }, new boolean[3]);
		group1Items[7] = new StageData(TextureLibrary.getSprite("1_stock_2"), 1,
				1, 16, "G-STOCK", new int[] { 7800, 0 }, new float[] { 152.0F,
						20.0F }, new int[] { 0, 0, 1, 1, 0 }, new boolean[3]);
		// Cart entries, including the default, carry a non-zero fifth value in their five-int
		// array (20 here). Non-cart entries always leave that fifth slot at 0.
		group1Items[8] = new StageData(TextureLibrary.getSprite("1_cart_0"), 2,
				1, 17, "i", new int[] { 0, 0 }, new float[] { -10.0F, -38.0F },
				new int[] { 0, 0, 0, 0, 20 }, new boolean[] { true, true, true });
		group1Items[9] = new StageData(TextureLibrary.getSprite("1_cart_1"), 2,
				1, 18, "MAG-25", new int[] { 2700, 0 }, new float[] { -14.5F,
						-34.5F }, new int[] { 0, 0, 0, 1, 25 }, new boolean[3]);
		group1Items[10] = new StageData(TextureLibrary.getSprite("1_cart_2"), 2,
				1, 19, "MAG-30", new int[] { 7200, 0 }, new float[] { -28.5F,
						-47.5F }, new int[] { 0, 0, 0, 1, 30 }, new boolean[3]);
		group1Items[11] = new StageData(TextureLibrary.getSprite("1_barrel_0"),
				4, 1, 20, "l", new int[] { 0, 0 }, new float[] { -24.0F, 10.0F },
				new int[5], new boolean[] { true, true, true });
		// This is the last slot of group 1 (index 12 of 13), and its running index is 21. Group 2
		// therefore resumes at 22.
		group1Items[12] = new StageData(TextureLibrary.getSprite("1_barrel_1"),
				4, 1, 21, "MAC51-K", new int[] { 0, 20 }, new float[] { -60.0F,
						10.0F }, new int[] { 1, 1, 1, 1, 0 }, new boolean[3]);
		// Appends group 1 at allItems positions 9 to 21.
		for (int i = 0; i < group1Items.length; i++)
		{
			allItems.add(group1Items[i]);
		}
		// Group 2 begins at running index 22. Here the scope default has non-zero float offsets.
		group2Items[0] = new StageData(TextureLibrary.getSprite("2_scope_0"), 3,
				2, 22, "c", new int[] { 0, 0 }, new float[] { 7.5F, 64.5F },
				new int[5], new boolean[] { true, true, true });
		group2Items[1] = new StageData(TextureLibrary.getSprite("2_scope_1"), 3,
				2, 23, "OPTC-1", new int[] { 2800, 0 },
				new float[] { 7.0F, 69.0F }, new int[] { 1, 0, 0, 0, 0 },
				new boolean[3]);
		group2Items[2] = new StageData(TextureLibrary.getSprite("2_scope_2"), 3,
				2, 24, "OPTC-2", new int[] { 7500, 0 },
				new float[] { 3.0F, 68.0F }, new int[] { 2, 0, 0, 0, 0 },
				new boolean[3]);
		group2Items[3] = new StageData(TextureLibrary.getSprite("2_stock_0"), 1,
				2, 25, "f", new int[] { 0, 0 }, new float[] { 111.0F, 25.0F },
				new int[5], new boolean[] { true, true, true });
		group2Items[4] = new StageData(TextureLibrary.getSprite("2_stock_1"), 1,
				2, 26, "LOCKER", new int[] { 3000, 0 }, new float[] { 109.0F,
						27.5F }, new int[] { 0, 0, 0, 1, 0 }, new boolean[3]);
		// This entry puts its non-zero value in the second int slot (16) and leaves the first at
		// 0.
		group2Items[5] = new StageData(TextureLibrary.getSprite("2_stock_2"), 1,
				2, 27, "LK-PRO", new int[] { 0, 16 }, new float[] { 107.5F, 21.0F },
				new int[] { 0, 0, 0, 2, 0 }, new boolean[3]);
		group2Items[6] = new StageData(TextureLibrary.getSprite("2_barrel_0"),
				4, 2, 28, "h", new int[] { 0, 0 }, new float[] { -23.0F, 18.0F },
				new int[5], new boolean[] { true, true, true });
		group2Items[7] = new StageData(TextureLibrary.getSprite("2_barrel_1"),
				4, 2, 29, "LOAD-7", new int[] { 0, 25 }, new float[] { -45.5F,
						18.0F }, new int[] { 1, 1, 1, 1, 0 }, new boolean[3]);
		group2Items[8] = new StageData(TextureLibrary.getSprite("2_cart_0"), 2,
				2, 30, "j", new int[] { 0, 0 }, new float[] { -23.5F, -16.0F },
				new int[] { 0, 0, 0, 0, 20 }, new boolean[] { true, true, true });
		group2Items[9] = new StageData(TextureLibrary.getSprite("2_cart_1"), 2,
				2, 31, "PRO-DE", new int[] { 2800, 0 }, new float[] { -28.5F,
						-36.0F }, new int[] { 0, 0, 0, 1, 25 }, new boolean[3]);
		group2Items[10] = new StageData(TextureLibrary.getSprite("2_cart_2"), 2,
				2, 32, "DRUMP", new int[] { 7700, 0 }, new float[] { -39.5F,
						-31.5F }, new int[] { 0, 0, 0, 1, 30 }, new boolean[3]);
		// Group 2 has four cart entries. This one has the largest fifth value in the group (35)
		// and a 2 in the fourth slot.
		group2Items[11] = new StageData(TextureLibrary.getSprite("2_cart_3"), 2,
				2, 33, "DRUMP-P", new int[] { 0, 20 }, new float[] { -28.5F,
						-37.5F }, new int[] { 0, 0, 0, 2, 35 }, new boolean[3]);
		group2Items[12] = new StageData(TextureLibrary.getSprite("2_mouth_0"),
				5, 2, 34, "a", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group2Items[13] = new StageData(TextureLibrary.getSprite("2_mouth_1"),
				5, 2, 35, "GRIP", new int[] { 3000, 0 }, new float[] { -64.0F,
						1.5F }, new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		// Appends group 2 at allItems positions 22 to 35.
		for (int i = 0; i < group2Items.length; i++)
		{
			allItems.add(group2Items[i]);
		}
		// Group 3 starts at running index 36, which is 9 + 13 + 14.
		group3Items[0] = new StageData(TextureLibrary.getSprite("3_mouth_0"),
				5, 3, 36, "a", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		// The five-int array here starts with a negative value (-3). Values in these arrays are
		// not limited to non-negative numbers.
		group3Items[1] = new StageData(TextureLibrary.getSprite("3_mouth_1"),
				5, 3, 37, "AK216", new int[] { 0, 10 }, new float[] { -107.0F,
						-15.5F }, new int[] { -3, 0, 0, 0, 0 },
				new boolean[3]);
		group3Items[2] = new StageData(TextureLibrary.getSprite("3_mouth_2"),
				5, 3, 38, "AK216-G", new int[] { 0, 66 }, new float[] {
						-107.0F, -16.0F }, new int[] { 1, 0, 0, 0, 0 },
				new boolean[3]);
		// The looping flag is not a constructor argument, so it is set on the built objects
		// afterwards. Only group3Items[1], group3Items[2] and group4Items[12] set it. Because
		// allItems stores these same object references, the flag is also visible through the list.
		group3Items[1].looping = true;
		group3Items[2].looping = true;
		group3Items[3] = new StageData(TextureLibrary.getSprite("3_scope_0"),
				3, 3, 39, "c", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group3Items[4] = new StageData(TextureLibrary.getSprite("3_scope_1"),
				3, 3, 40, "GOBLIN", new int[] { 2800, 0 }, new float[] { 36.0F,
						51.5F }, new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		group3Items[5] = new StageData(TextureLibrary.getSprite("3_scope_2"),
				3, 3, 41, "ETRIC-7", new int[] { 0, 20 }, new float[] { 26.0F,
						55.0F }, new int[] { 2, 0, 0, 0, 0 }, new boolean[3]);
		group3Items[6] = new StageData(TextureLibrary.getSprite("3_scope_3"),
				3, 3, 42, "ETRIC-G", new int[] { 0, 50 }, new float[] { 27.5F,
						55.5F }, new int[] { 1, 1, 1, 1, 0 }, new boolean[3]);
		group3Items[7] = new StageData(TextureLibrary.getSprite("3_stock_0"),
				1, 3, 43, "f", new int[] { 0, 0 }, new float[] { 151.0F, -7.5F },
				new int[5], new boolean[] { true, true, true });
		group3Items[8] = new StageData(TextureLibrary.getSprite("3_stock_1"),
				1, 3, 44, "AK-STOCK", new int[] { 4200, 0 }, new float[] {
						148.5F, -7.5F }, new int[] { 0, 0, 1, 1, 0 },
				new boolean[3]);
		group3Items[9] = new StageData(TextureLibrary.getSprite("3_stock_2"),
				1, 3, 45, "STOCK-G", new int[] { 0, 55 }, new float[] {
						148.5F, -7.5F }, new int[] { 1, 1, 1, 1, 0 },
				new boolean[3]);
		group3Items[10] = new StageData(TextureLibrary.getSprite("3_barrel_0"),
				4, 3, 46, "h", new int[] { 0, 0 }, new float[] { -60.0F, -6.5F },
				new int[5], new boolean[] { true, true, true });
		// This entry holds the largest first int slot value in the catalog, 12800.
		group3Items[11] = new StageData(TextureLibrary.getSprite("3_barrel_1"),
				4, 3, 47, "AK-TYPE", new int[] { 12800, 0 }, new float[] {
						-59.5F, -6.5F }, new int[] { 1, 1, 1, 1, 0 },
				new boolean[3]);
		group3Items[12] = new StageData(TextureLibrary.getSprite("3_barrel_2"),
				4, 3, 48, "AK-G", new int[] { 0, 99 }, new float[] { -59.5F,
						-6.5F }, new int[] { 2, 2, 2, 2, 0 }, new boolean[3]);
		// The cart default for group 3 carries 30 in its fifth slot, where the group 1 and group 2
		// defaults carry 20.
		group3Items[13] = new StageData(TextureLibrary.getSprite("3_cart_0"), 2,
				3, 49, "k", new int[] { 0, 0 }, new float[] { 0.0F, -27.0F },
				new int[] { 0, 0, 0, 0, 30 }, new boolean[] { true, true, true });
		// This entry has a negative fourth value (-1) together with a fifth value of 40.
		group3Items[14] = new StageData(TextureLibrary.getSprite("3_cart_1"), 2,
				3, 50, "LOCK-40", new int[] { 2850, 0 },
				new float[] { -9.0F, -36.0F }, new int[] {
						0, 0, 0, -1, 40 }, new boolean[3]);
		group3Items[15] = new StageData(TextureLibrary.getSprite("3_cart_2"), 2,
				3, 51, "LOCK-45", new int[] { 8850, 0 },
				new float[] { -15.0F, -40.0F }, new int[] { 0, 0, 0, 1, 45 },
				new boolean[3]);
		// This is the last slot of group 3 (index 16 of 17), with running index 52. It is the only
		// cart entry whose first four values are all 1.
		group3Items[16] = new StageData(TextureLibrary.getSprite("3_cart_3"), 2,
				3, 52, "LOCK-G", new int[] { 0, 88 }, new float[] { -15.0F,
						-40.0F }, new int[] { 1, 1, 1, 1, 50 }, new boolean[3]);
		// Appends group 3 at allItems positions 36 to 52.
		for (int i = 0; i < group3Items.length; i++)
		{
			allItems.add(group3Items[i]);
		}
		// Group 4 starts at running index 53 and begins with its scope part rather than stock.
		group4Items[0] = new StageData(TextureLibrary.getSprite("4_scope_0"),
				3, 4, 53, "a", new int[] { 0, 0 }, new float[] { 44.5F, 38.0F },
				new int[5], new boolean[] { true, true, true });
		group4Items[1] = new StageData(TextureLibrary.getSprite("4_scope_1"),
				3, 4, 54, "FELIN-2", new int[] { 4550, 0 },
				new float[] { 39.5F, 47.5F }, new int[] { 1, 0, 0, 0, 0 },
				new boolean[3]);
		// This scope entry combines a positive first value with a negative fourth value in its
		// five-int array.
		group4Items[2] = new StageData(TextureLibrary.getSprite("4_scope_2"),
				3, 4, 55, "FELIN-3", new int[] { 8450, 0 },
				new float[] { 48.0F, 50.0F }, new int[] { 2, 0, 0, -1, 0 },
				new boolean[3]);
		group4Items[3] = new StageData(TextureLibrary.getSprite("4_stock_0"),
				1, 4, 56, "d", new int[] { 0, 0 }, new float[] { 130.0F, 4.5F },
				new int[5], new boolean[] { true, true, true });
		group4Items[4] = new StageData(TextureLibrary.getSprite("4_stock_1"),
				1, 4, 57, "M-STOCK", new int[] { 5450, 0 }, new float[] {
						136.5F, -5.0F }, new int[] { 0, 0, 1, 1, 0 },
				new boolean[3]);
		group4Items[5] = new StageData(TextureLibrary.getSprite("4_barrel_0"),
				4, 4, 58, "f", new int[] { 0, 0 }, new float[] { -28.5F, -12.0F },
				new int[5], new boolean[] { true, true, true });
		group4Items[6] = new StageData(TextureLibrary.getSprite("4_barrel_1"),
				4, 4, 59, "BLADE", new int[] { 0, 30 }, new float[] { -37.5F,
						-12.5F }, new int[] { 1, 1, 1, 1, 0 }, new boolean[3]);
		group4Items[7] = new StageData(TextureLibrary.getSprite("4_cart_0"), 2,
				4, 60, "h", new int[] { 0, 0 }, new float[] { 12.5F, -46.5F },
				new int[] { 0, 0, 0, 0, 30 }, new boolean[] { true, true, true });
		group4Items[8] = new StageData(TextureLibrary.getSprite("4_cart_1"), 2,
				4, 61, "WILD35", new int[] { 3450, 0 }, new float[] { 15.0F,
						-46.0F }, new int[] {
						0, 0, 0, -1, 35 }, new boolean[3]);
		group4Items[9] = new StageData(TextureLibrary.getSprite("4_cart_2"), 2,
				4, 62, "WILD40", new int[] { 7850, 0 }, new float[] { 18.0F,
						-43.0F }, new int[] { 0, 0, 1, -1, 40 }, new boolean[3]);
		// The mouth default in this group uses the name "k"; default names are short strings that
		// are not unique across groups. The running index, not the name, identifies an entry's
		// position.
		group4Items[10] = new StageData(TextureLibrary.getSprite("4_mouth_0"), 5,
				4, 63, "k", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group4Items[11] = new StageData(TextureLibrary.getSprite("4_mouth_1"),
				5, 4, 64, "C-NCS", new int[] { 3680, 0 }, new float[] { -68.5F,
						-34.5F }, new int[] { 1, 0, 0, 1, 0 }, new boolean[3]);
		// This entry's first value is -4, and below it is the only group 4 entry with looping set.
		group4Items[12] = new StageData(TextureLibrary.getSprite("4_mouth_2"),
				5, 4, 65, "M216", new int[] { 0, 10 }, new float[] { -71.5F,
						-13.5F }, new int[] { -4, 0, 0, 0, 0 },
				new boolean[3]);
		// This is set after construction and before the add loop. The order does not matter,
		// because the same reference is stored in allItems.
		group4Items[12].looping = true;
		// Appends group 4 at allItems positions 53 to 65.
		for (int i = 0; i < group4Items.length; i++)
		{
			allItems.add(group4Items[i]);
		}
		// Group 5 starts at running index 66, which is 53 + 13.
		group5Items[0] = new StageData(TextureLibrary.getSprite("5_stock_0"),
				1, 5, 66, "a", new int[] { 0, 0 }, new float[] { 127.0F, -34.0F },
				new int[5], new boolean[] { true, true, true });
		group5Items[1] = new StageData(TextureLibrary.getSprite("5_stock_1"),
				1, 5, 67, "TENDER-7", new int[] { 4850, 0 }, new float[] {
						130.5F, -22.5F }, new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		// This entry puts its non-zero value in the second int slot (18) and has 1 in both its
		// first and fourth slots.
		group5Items[2] = new StageData(TextureLibrary.getSprite("5_stock_2"),
				1, 5, 68, "CALR-9", new int[] { 0, 18 }, new float[] { 136.0F,
						-9.5F }, new int[] { 1, 0, 0, 1, 0 }, new boolean[3]);
		group5Items[3] = new StageData(TextureLibrary.getSprite("5_barrel_0"),
				4, 5, 69, "d", new int[] { 0, 0 }, new float[] { -57.5F, -19.0F },
				new int[5], new boolean[] { true, true, true });
		group5Items[4] = new StageData(TextureLibrary.getSprite("5_barrel_1"),
				4, 5, 70, "JAKRI", new int[] { 0, 36 }, new float[] { -58.0F,
						-15.5F }, new int[] { 1, 1, 1, 1, 0 }, new boolean[3]);
		group5Items[5] = new StageData(TextureLibrary.getSprite("5_cart_0"), 2,
				5, 71, "h", new int[] { 0, 0 }, new float[] { -75.0F, -46.0F },
				new int[] { 0, 0, 0, 0, 20 }, new boolean[] { true, true, true });
		group5Items[6] = new StageData(TextureLibrary.getSprite("5_cart_1"), 2,
				5, 72, "PLUM", new int[] { 4450, 0 }, new float[] { -75.0F,
						-46.0F }, new int[] {
						0, 0, 0, -1, 30 }, new boolean[3]);
		// This cart entry has a negative first value and a positive fourth value. It shows that
		// the sign pattern varies from entry to entry.
		group5Items[7] = new StageData(TextureLibrary.getSprite("5_cart_2"), 2,
				5, 73, "FALL-49", new int[] { 8450, 0 },
				new float[] { -74.0F, -50.5F }, new int[] {
						-1, 0, 0, 1, 45 }, new boolean[3]);
		group5Items[8] = new StageData(TextureLibrary.getSprite("5_mouth_0"), 5,
				5, 74, "i", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group5Items[9] = new StageData(TextureLibrary.getSprite("5_mouth_1"), 5,
				5, 75, "FIN-3", new int[] { 3450, 0 }, new float[] { -123.0F,
						-46.0F }, new int[] { 0, 0, 0, 1, 0 }, new boolean[3]);
		group5Items[10] = new StageData(TextureLibrary.getSprite("5_mouth_2"),
				5, 5, 76, "FIN-7", new int[] { 0, 15 }, new float[] { -121.0F,
						-47.5F }, new int[] { 1, 0, 0, 1, 0 }, new boolean[3]);
		// The scope default here has zero float offsets, unlike the scope defaults in groups 2, 4,
		// 6 and 7.
		group5Items[11] = new StageData(TextureLibrary.getSprite("5_scope_0"),
				3, 5, 77, "l", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group5Items[12] = new StageData(TextureLibrary.getSprite("5_scope_1"),
				3, 5, 78, "TEC-1", new int[] { 4150, 0 }, new float[] { 2.5F,
						34.0F }, new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		group5Items[13] = new StageData(TextureLibrary.getSprite("5_scope_2"),
				3, 5, 79, "TECPRO", new int[] { 0, 18 }, new float[] { 2.0F,
						47.0F }, new int[] { 1, 0, 0, 1, 0 }, new boolean[3]);
		// Appends group 5 at allItems positions 66 to 79.
		for (int i = 0; i < group5Items.length; i++)
		{
			allItems.add(group5Items[i]);
		}
		// Group 6 starts at running index 80 and has four scope entries, one more than most
		// groups.
		group6Items[0] = new StageData(TextureLibrary.getSprite("6_scope_0"),
				3, 6, 80, "d", new int[] { 0, 0 }, new float[] { 67.5F, 47.5F },
				new int[5], new boolean[] { true, true, true });
		group6Items[1] = new StageData(TextureLibrary.getSprite("6_scope_1"),
				3, 6, 81, "OPTICS-7", new int[] { 4500, 0 }, new float[] {
						43.0F, 51.5F }, new int[] { 1, 0, 0, -1, 0 },
				new boolean[3]);
		group6Items[2] = new StageData(TextureLibrary.getSprite("6_scope_2"),
				3, 6, 82, "GALILEO", new int[] { 9800, 0 }, new float[] { 58.5F,
						53.5F }, new int[] { 2, 0, 0, 0, 0 }, new boolean[3]);
		// This entry's first int slot is 3, the highest first value in the five-int arrays
		// alongside group7Items[3].
		group6Items[3] = new StageData(TextureLibrary.getSprite("6_scope_3"),
				3, 6, 83, "TACNIC", new int[] { 0, 30 }, new float[] { 53.5F,
						51.5F }, new int[] { 3, 0, 0, 0, 0 }, new boolean[3]);
		group6Items[4] = new StageData(TextureLibrary.getSprite("6_stock_0"),
				1, 6, 84, "h", new int[] { 0, 0 },
				new float[] { 178.5F, -5.0F }, new int[5], new boolean[] { true,
						true, true });
		group6Items[5] = new StageData(TextureLibrary.getSprite("6_stock_1"),
				1, 6, 85, "L-STOCK", new int[] { 5500, 0 }, new float[] { 182.0F,
						-4.0F }, new int[] { 1, 0, 0, 0, 0 }, new boolean[3]);
		group6Items[6] = new StageData(TextureLibrary.getSprite("6_stock_2"),
				1, 6, 86, "RAPID", new int[] { 0, 25 }, new float[] {
						178.5F, -3.0F }, new int[] { 2, 0, 0, 1, 0 },
				new boolean[3]);
		group6Items[7] = new StageData(TextureLibrary.getSprite("6_barrel_0"),
				4, 6, 87, "k", new int[] { 0, 0 }, new float[] { -64.0F, -8.5F },
				new int[5], new boolean[] { true, true, true });
		group6Items[8] = new StageData(TextureLibrary.getSprite("6_barrel_1"),
				4, 6, 88, "D-BARREL", new int[] { 0, 45 }, new float[] {
						-63.5F, -9.0F }, new int[] { 1, 1, 1, 1, 0 },
				new boolean[3]);
		// The cart default for group 6 carries 10 in its fifth slot, the lowest cart default value
		// in the catalog.
		group6Items[9] = new StageData(TextureLibrary.getSprite("6_cart_0"), 2,
				6, 89, "m", new int[] { 0, 0 }, new float[] { 11.0F, -31.5F },
				new int[] { 0, 0, 0, 0, 10 }, new boolean[] { true, true, true });
		group6Items[10] = new StageData(TextureLibrary.getSprite("6_cart_1"), 2,
				6, 90, "PYKNIC", new int[] { 3500, 0 }, new float[] { 11.5F,
						-35.0F }, new int[] { 0, 0, 1, 0, 15 }, new boolean[3]);
		group6Items[11] = new StageData(TextureLibrary.getSprite("6_cart_2"), 2,
				6, 91, "HOTBOX-20", new int[] { 8450, 0 }, new float[] { 9.0F,
						-32.0F }, new int[] { 0, 0, 1, 1, 20 }, new boolean[3]);
		// This entry puts its non-zero value in the second int slot (40), and its five-int array
		// sets the second and third slots.
		group6Items[12] = new StageData(TextureLibrary.getSprite("6_cart_3"), 2,
				6, 92, "SAND-7", new int[] { 0, 40 }, new float[] { 6.5F,
						-36.0F }, new int[] { 0, 1, 1, 0, 25 }, new boolean[3]);
		group6Items[13] = new StageData(TextureLibrary.getSprite("6_mouth_0"),
				5, 6, 93, "a", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group6Items[14] = new StageData(TextureLibrary.getSprite("6_mouth_1"),
				5, 6, 94, "F-TYPE", new int[] { 4500, 0 }, new float[] {
						-99.0F, -29.5F }, new int[] { 0, 0, 1, 0, 0 },
				new boolean[3]);
		group6Items[15] = new StageData(TextureLibrary.getSprite("6_mouth_2"),
				5, 6, 95, "TRI-FT", new int[] { 0, 35 }, new float[] {
						-68.0F, -36.5F }, new int[] { 0, 0, 1, 1, 0 },
				new boolean[3]);
		// Appends group 6 at allItems positions 80 to 95.
		for (int i = 0; i < group6Items.length; i++)
		{
			allItems.add(group6Items[i]);
		}
		// Group 7 starts at running index 96 and is the last group. Its running indices go up to
		// 112.
		group7Items[0] = new StageData(TextureLibrary.getSprite("7_scope_0"),
				3, 7, 96, "a", new int[] { 0, 0 }, new float[] { 81.5F, 45.0F },
				new int[5], new boolean[] { true, true, true });
		group7Items[1] = new StageData(TextureLibrary.getSprite("7_scope_1"),
				3, 7, 97, "FALET-7", new int[] { 3500, 0 }, new float[] { 39.5F,
						51.5F }, new int[] { 1, 0, 0, -1, 0 }, new boolean[3]);
		group7Items[2] = new StageData(TextureLibrary.getSprite("7_scope_2"),
				3, 7, 98, "HALEI", new int[] { 8800, 0 }, new float[] { 35.0F,
						55.0F }, new int[] { 2, 0, 0, 0, 0 }, new boolean[3]);
		group7Items[3] = new StageData(TextureLibrary.getSprite("7_scope_3"),
				3, 7, 99, "SNIPER", new int[] { 0, 36 }, new float[] { 15.5F,
						48.5F }, new int[] { 3, 0, 0, 0, 0 }, new boolean[3]);
		group7Items[4] = new StageData(TextureLibrary.getSprite("7_stock_0"),
				1, 7, 100, "e", new int[] { 0, 0 }, new float[] { 206.5F, -5.5F },
				new int[5], new boolean[] { true, true, true });
		group7Items[5] = new StageData(TextureLibrary.getSprite("7_stock_1"),
				1, 7, 101, "RIVET", new int[] { 4500, 0 }, new float[] {
						173.5F, -10.0F }, new int[] { 1, 0, 0, 0, 0 },
				new boolean[3]);
		group7Items[6] = new StageData(TextureLibrary.getSprite("7_stock_2"),
				1, 7, 102, "LIGHT", new int[] { 8800, 0 }, new float[] {
						191.0F, -9.0F }, new int[] { 2, 0, 0, 0, 0 },
				new boolean[3]);
		group7Items[7] = new StageData(TextureLibrary.getSprite("7_stock_3"),
				1, 7, 103, "IMMOB-7", new int[] { 0, 25 }, new float[] {
						209.5F, 5.5F }, new int[] { 2, 0, 0, 1, 0 },
				new boolean[3]);
		group7Items[8] = new StageData(TextureLibrary.getSprite("7_barrel_0"),
				4, 7, 104, "i", new int[] { 0, 0 }, new float[] { -49.0F, -11.5F },
				new int[5], new boolean[] { true, true, true });
		group7Items[9] = new StageData(TextureLibrary.getSprite("7_barrel_1"),
				4, 7, 105, "BARRET-7", new int[] { 0, 48 }, new float[] {
						-49.0F, -12.0F }, new int[] { 1, 1, 1, 1, 0 },
				new boolean[3]);
		// Group 7's cart default matches group 6's, with 10 in the fifth slot.
		group7Items[10] = new StageData(TextureLibrary.getSprite("7_cart_0"), 2,
				7, 106, "k", new int[] { 0, 0 }, new float[] { 44.5F, -37.0F },
				new int[] { 0, 0, 0, 0, 10 }, new boolean[] { true, true, true });
		group7Items[11] = new StageData(TextureLibrary.getSprite("7_cart_1"), 2,
				7, 107, "MARK-4", new int[] { 4500, 0 }, new float[] { 44.5F,
						-35.5F }, new int[] { 0, 0, 1, 0, 15 }, new boolean[3]);
		group7Items[12] = new StageData(TextureLibrary.getSprite("7_cart_2"), 2,
				7, 108, "PENCY", new int[] { 0, 45 }, new float[] { 44.5F,
						-35.5F }, new int[] { 0, 1, 1, 0, 20 }, new boolean[3]);
		group7Items[13] = new StageData(TextureLibrary.getSprite("7_mouth_0"),
				5, 7, 109, "n", new int[] { 0, 0 }, new float[] { 0.0F, 0.0F },
				new int[5], new boolean[] { true, true, true });
		group7Items[14] = new StageData(TextureLibrary.getSprite("7_mouth_1"),
				5, 7, 110, "R-TYPE", new int[] { 4500, 0 }, new float[] {
						-70.0F, -37.5F }, new int[] { 0, 0, 1, 0, 0 },
				new boolean[3]);
		group7Items[15] = new StageData(TextureLibrary.getSprite("7_mouth_2"),
				5, 7, 111, "TRI-DE", new int[] { 8500, 0 }, new float[] {
						-58.0F, -29.5F }, new int[] { 0, 0, 1, 1, 0 },
				new boolean[3]);
		// This is the final slot of the catalog, index 16 of group7Items with running index 112.
		// allItems therefore holds 113 entries after the loop below.
		group7Items[16] = new StageData(TextureLibrary.getSprite("7_mouth_3"),
				5, 7, 112, "PIPE-3", new int[] { 0, 40 }, new float[] {
						-72.0F, -39.5F }, new int[] { 0, 1, 1, 0, 0 },
				new boolean[3]);
		// Appends group 7 at allItems positions 96 to 112, completing the list that
		// restoreSavedStats indexes.
		for (int i = 0; i < group7Items.length; i++)
		{
			allItems.add(group7Items[i]);
		}
		// This runs last, because restoreSavedStats reads allItems by position and needs all eight
		// groups already appended.
		restoreSavedStats();
	}

	// Copies the persisted per-item flags onto the catalog entries unless StoreConfig.isFirstPlay is set.
	private static void restoreSavedStats()
	{
		// When StoreConfig.isFirstPlay is set, the entries keep the flag values given to their
		// constructors.
		if (!StoreConfig.isFirstPlay)
		{
			// DataStore.loadStageData supplies the saved entries. Their order is taken to be the
			// same as allItems.
			StageData[] stages=DataStore.loadStageData();
			// The loop is bounded by the saved array, not by allItems. A longer saved array makes
			// allItems.get throw IndexOutOfBoundsException, while a shorter one leaves the
			// trailing catalog entries with their constructor flags. Example: stages[41] updates
			// allItems position 41, which is group3Items[5].
			for(int i=0;i<stages.length;i++){
				// Only unlocked and equipped are copied. Every other field keeps the value set in
				// loadItems.
				allItems.get(i).unlocked=stages[i].unlocked;
				// This writes to the same object that the group array slot holds, so the copied
				// flags show through both the group arrays and allItems.
				allItems.get(i).equipped=stages[i].equipped;
			}
		}
	}
}
