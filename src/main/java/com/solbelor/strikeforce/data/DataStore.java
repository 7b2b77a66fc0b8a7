package com.solbelor.strikeforce.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.catalog.ShopCatalog;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.stage.StageData;
import com.solbelor.strikeforce.util.Flags;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.wave.level.LevelInfo;

/**
 * The saved game, an SQLite database on the application context that init is given. tb_profile
 * holds PlayerProfile's fields in one row, tb_level each level's unlocked, stars and progress,
 * tb_weapon each weapon's ownership and ammo and which one is in hand, and tb_item each shop
 * part's owned and equipped flags under its running id. The profile row also keeps
 * GameConfig's first-purchase bonus flag. Flags are stored as "1"/"0".
 */
public final class DataStore {
	/** Null until init. */
	public static SQLiteDatabase database;

	private static final String[] PROFILE = { "gold", "cash", "killedEnemies", "bulletShots",
			"hitShots", "headShots", "experience", "died", "totalMoney", "bloodBoxNum", "callNum",
			"isBloodEffectOn", "isBgMusicOn", "isEffectMusicOn", "isRated", "isSignUp", "isBuyer",
			"firstBuyBonusUsed" };

	/** Opens the database, creating its tables on the first run; they then stay empty until saved. */
	public static void init(Context context) {
		database = new SQLiteOpenHelper(context.getApplicationContext(), "strikeforce.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				StringBuilder profile = new StringBuilder("CREATE TABLE tb_profile (id INTEGER PRIMARY KEY");
				for (String column : PROFILE) {
					profile.append(", ").append(column).append(" TEXT");
				}
				db.execSQL(profile.append(")").toString());
				db.execSQL("CREATE TABLE tb_level (id INTEGER PRIMARY KEY, unlocked TEXT, stars INTEGER, progress INTEGER)");
				db.execSQL("CREATE TABLE tb_weapon (id INTEGER PRIMARY KEY, unlocked TEXT, bulletsInClip INTEGER,"
						+ " reserveAmmo INTEGER, shellMagazine INTEGER, reserveShells INTEGER, selected TEXT)");
				db.execSQL("CREATE TABLE tb_item (id INTEGER PRIMARY KEY, owned TEXT, equipped TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static boolean hasTable(String name) {
		if (database == null) {
			return false;
		}
		Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { name });
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}

	/** Puts the stored profile into PlayerProfile; without a stored row the current values stay. */
	public static void load() {
		Cursor cursor = database.query("tb_profile", PROFILE, "id = ?",
				new String[] { String.valueOf(PlayerProfile.profileId) }, null, null, null);
		if (cursor.moveToFirst()) {
			PlayerProfile.gold = cursor.getInt(0);
			PlayerProfile.cash = cursor.getInt(1);
			PlayerProfile.killedEnemies = cursor.getInt(2);
			PlayerProfile.bulletShots = cursor.getInt(3);
			PlayerProfile.hitShots = cursor.getInt(4);
			PlayerProfile.headShots = cursor.getInt(5);
			PlayerProfile.experience = cursor.getInt(6);
			PlayerProfile.died = cursor.getInt(7);
			PlayerProfile.totalMoney = cursor.getInt(8);
			PlayerProfile.bloodBoxNum = cursor.getInt(9);
			PlayerProfile.callNum = cursor.getInt(10);
			PlayerProfile.isBloodEffectOn = Flags.stringToBool(cursor.getString(11));
			PlayerProfile.isBgMusicOn = Flags.stringToBool(cursor.getString(12));
			PlayerProfile.isEffectMusicOn = Flags.stringToBool(cursor.getString(13));
			PlayerProfile.isRated = Flags.stringToBool(cursor.getString(14));
			PlayerProfile.isSignUp = Flags.stringToBool(cursor.getString(15));
			PlayerProfile.isBuyer = Flags.stringToBool(cursor.getString(16));
			if (Flags.stringToBool(cursor.getString(17))) {
				GameConfig.setFirstBuyBonusUsed();
			}
		}
		cursor.close();
	}

	/** Stores PlayerProfile (and GameConfig's first-purchase bonus flag). */
	public static void save() {
		Object[] values = { PlayerProfile.gold, PlayerProfile.cash, PlayerProfile.killedEnemies,
				PlayerProfile.bulletShots, PlayerProfile.hitShots, PlayerProfile.headShots,
				PlayerProfile.experience, PlayerProfile.died, PlayerProfile.totalMoney,
				PlayerProfile.bloodBoxNum, PlayerProfile.callNum,
				Flags.boolToString(PlayerProfile.isBloodEffectOn),
				Flags.boolToString(PlayerProfile.isBgMusicOn),
				Flags.boolToString(PlayerProfile.isEffectMusicOn),
				Flags.boolToString(PlayerProfile.isRated), Flags.boolToString(PlayerProfile.isSignUp),
				Flags.boolToString(PlayerProfile.isBuyer),
				Flags.boolToString(GameConfig.isFirstBuyBonusUsed()) };
		ContentValues row = new ContentValues();
		row.put("id", PlayerProfile.profileId);
		for (int i = 0; i < PROFILE.length; i++) {
			row.put(PROFILE[i], String.valueOf(values[i]));
		}
		database.replace("tb_profile", null, row);
	}

	/**
	 * Every level's row in id order, with id, unlocked, stars and progress set: a level never
	 * stored is stored first with LevelData's current values, so that row i is level i's.
	 */
	public static LevelInfo[] loadLevels() {
		for (LevelInfo level : LevelData.levels) {
			database.execSQL("INSERT OR IGNORE INTO tb_level (id, unlocked, stars, progress) VALUES (?, ?, ?, ?)",
					new Object[] { level.id, Flags.boolToString(level.unlocked), level.stars, level.progress });
		}
		Cursor cursor = database.query("tb_level", new String[] { "id", "unlocked", "stars", "progress" },
				null, null, null, null, "id");
		LevelInfo[] levels = new LevelInfo[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			levels[i] = new LevelInfo();
			levels[i].id = cursor.getInt(0);
			levels[i].unlocked = Flags.stringToBool(cursor.getString(1));
			levels[i].stars = cursor.getInt(2);
			levels[i].progress = cursor.getInt(3);
		}
		cursor.close();
		return levels;
	}

	/** True when the level was written. */
	public static boolean saveLevel(LevelInfo level) {
		ContentValues row = new ContentValues();
		row.put("id", level.id);
		row.put("unlocked", Flags.boolToString(level.unlocked));
		row.put("stars", level.stars);
		row.put("progress", level.progress);
		return database.replace("tb_level", null, row) != -1;
	}

	/**
	 * Stores the weapon under its index, and whether it is Inventory.weaponInHand, after applying
	 * its equipped parts to its target stats; true when written.
	 */
	public static boolean save(WeaponData weapon) {
		weapon.applyParts();
		ContentValues row = new ContentValues();
		row.put("id", weapon.index);
		row.put("unlocked", Flags.boolToString(weapon.unlocked));
		row.put("bulletsInClip", weapon.bulletsInClip);
		row.put("reserveAmmo", weapon.reserveAmmo);
		row.put("shellMagazine", weapon.shellMagazine);
		row.put("reserveShells", weapon.reserveShells);
		row.put("selected", Flags.boolToString(weapon == Inventory.weaponInHand));
		return database.replace("tb_weapon", null, row) != -1;
	}

	/**
	 * Puts the stored ownership and ammo into the weapon with the same index. Returns true when the
	 * stored weapon was the one in hand.
	 */
	public static boolean load(WeaponData weapon) {
		Cursor cursor = database.query("tb_weapon", new String[] { "unlocked", "bulletsInClip",
				"reserveAmmo", "shellMagazine", "reserveShells", "selected" }, "id = ?",
				new String[] { String.valueOf(weapon.index) }, null, null, null);
		boolean selected = false;
		if (cursor.moveToFirst()) {
			weapon.unlocked = Flags.stringToBool(cursor.getString(0));
			weapon.bulletsInClip = cursor.getInt(1);
			weapon.reserveAmmo = cursor.getInt(2);
			weapon.shellMagazine = cursor.getInt(3);
			weapon.reserveShells = cursor.getInt(4);
			selected = Flags.stringToBool(cursor.getString(5));
		}
		cursor.close();
		return selected;
	}

	/** Stores a shop part's owned (unlocked) and equipped flags under its running id. */
	public static boolean saveItem(StageData item) {
		ContentValues row = new ContentValues();
		row.put("id", item.partId);
		row.put("owned", Flags.boolToString(item.unlocked));
		row.put("equipped", Flags.boolToString(item.equipped));
		return database.replace("tb_item", null, row) != -1;
	}

	/**
	 * One entry per running id up to the highest one stored, with unlocked and equipped set: the
	 * stored flags, or ShopCatalog's current ones for an id never stored.
	 */
	public static StageData[] loadStageData() {
		Cursor cursor = database.query("tb_item", new String[] { "id", "owned", "equipped" }, null, null,
				null, null, "id");
		StageData[] items = new StageData[cursor.moveToLast() ? cursor.getInt(0) + 1 : 0];
		for (int i = 0; i < items.length; i++) {
			items[i] = new StageData();
			items[i].unlocked = ShopCatalog.allItems.get(i).unlocked;
			items[i].equipped = ShopCatalog.allItems.get(i).equipped;
		}
		for (cursor.moveToPosition(-1); cursor.moveToNext();) {
			items[cursor.getInt(0)].unlocked = Flags.stringToBool(cursor.getString(1));
			items[cursor.getInt(0)].equipped = Flags.stringToBool(cursor.getString(2));
		}
		cursor.close();
		return items;
	}
}
