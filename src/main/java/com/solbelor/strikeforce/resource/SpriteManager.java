/*
 * Loads the game's textures and sprite atlases and keeps them in static fields and maps for lookup
 * by name. initLoadingScreen runs first: it creates the shared sprites map and uploads the
 * loading-screen art. loadAll then calls each bulk loader in a fixed order and raises
 * GameActivity.initStep between groups of loaders. Each loader reads a drawable into a Texture
 * through the TextureManager singleton and builds a name-to-Sprite map from a matching JSON file.
 * It then either stores that map in its own field or merges it into sprites. The getters read
 * those maps afterwards: some throw or fail a JUnit assertion on a missing key, while others
 * return null entries.
 */
package com.solbelor.strikeforce.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap.Config;

import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationBase;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.glengine3d.engine.texture.Sprite;
import com.solbelor.glengine3d.engine.texture.Texture;
import com.solbelor.glengine3d.engine.texture.TextureManager;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.util.MiscUtil;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import junit.framework.Assert;

public class SpriteManager
{
	/**
	 * Rebuilt as a fresh map by loadMainMenu from three atlases; in this class only that loader
	 * writes it.
	 */
	public static HashMap<String, Sprite> mainMenuSprites;
	/**
	 * Filled by loadOverMenu and read by getOverMenuSprites, which does not check for missing
	 * keys.
	 */
	public static HashMap<String, Sprite> overMenuSprites;
	/**
	 * Filled by loadAchievementSprites; getAchievementSprite reads it, so that loader must have
	 * run first or the lookup throws a NullPointerException on the null field.
	 */
	public static HashMap<String, Sprite> achievementSprites;
	/**
	 * Also filled by loadAchievementSprites; both getAchievementElementSprite and
	 * getAchievementSprites read this map.
	 */
	public static HashMap<String, Sprite> achievementElementSprites;

	/**
	 * Shared map for most gameplay art. initLoadingScreen creates it, so it must run before
	 * loadAll, whose loaders call putAll on it. When two atlases use the same key, the one merged
	 * later replaces the earlier entry.
	 */
	public static HashMap<String, Sprite> sprites;
	/**
	 * Set by loadHint; only the texture is kept, with no sprite map built from it.
	 */
	public static Texture hintTexture;
	public static Texture loadingTexture;
	/**
	 * These three are read from sprites with a plain get in initLoadingScreen, so any of them is
	 * null if hint_word.json lacks its key.
	 */
	public static Sprite loadingBar;
	public static Sprite loadingProgress;
	public static Sprite loadingWord;

	/**
	 * Whole background texture loaded by loadMainMenu; it is not cut into sprites.
	 */
	public static Texture mainMenuBg;

	public static Texture overMenuBg;

	/**
	 * Kept apart from the shared map together with umpShootSprites, both set only by loadUmpShoot.
	 */
	public static Texture umpShootTexture;
	public static HashMap<String, Sprite> umpShootSprites;

	/**
	 * Built by loadShop from six gun atlases merged into one map by loadSpriteSets.
	 */
	public static HashMap<String, Sprite> gunSprites;
	public static HashMap<String, Sprite> shopSprites;
	/**
	 * Built at the end of loadShop from fifteen shop sprites; it stays null until loadShop has
	 * run.
	 */
	public static FrameAnimation effectAnimation;
	
	/**
	 * Created when the class loads, before any loader runs, so loadShop can pass it straight into
	 * effectAnimation.
	 */
	public static AnimationBase effectBase = new AnimationBase(0);

	// Intentionally does nothing.
	private static void registerSprites(String name,
			HashMap<String, Sprite> sprites)
	{

	}

	/**
	 * Runs every bulk loader in a fixed order on the calling thread. It needs sprites already
	 * created by initLoadingScreen, because loadCd2 and most later loaders merge into it. One call
	 * raises GameActivity.initStep by eight: seven times here and once inside loadShop.
	 */
	public static void loadAll(Context context)
	{
		// Touches only shopSprites, gunSprites and effectAnimation, never the shared map, so it
		// can run before loadCd2.
		loadShop(context);
		GameActivity.initStep++;
		loadCd2(context);
		loadEnemy11(context);
		loadEnemy12(context);
		loadEnemy21(context);
		loadEnemy22(context);
		loadEnemy31(context);
		GameActivity.initStep++;
		loadEnemy32(context);
		loadEnemy41(context);
		loadEnemy61(context);
		loadEnemy62(context);
		GameActivity.initStep++;
		loadLevel1(context);
		loadLevel2(context);
		loadLevel3(context);
		loadLevel4(context);
		GameActivity.initStep++;
		loadMainUI(context);
		// Fills the two achievement fields; loadAchievements, two calls later, loads the same two
		// atlases again and merges them into sprites, so the sprites can be reached through
		// getSprite too.
		loadAchievementSprites(context);
		loadHelp(context);
		loadAchievements(context);
		loadMainMenu(context);
		loadOverMenu(context);
		GameActivity.initStep++;
		loadBullets(context);
		loadSpecialEffects(context);
		// May load nothing, depending on MiscUtil.isAdsBoolean.
		loadTutorial(context);
		loadHint(context);
		GameActivity.initStep++;
		loadEffects(context);
		loadUmpShoot(context);
		GameActivity.initStep++;
	
	}

	/**
	 * Uses default texture options, unlike most loaders here, which ask for ARGB_4444.
	 */
	private static void loadUmpShoot(Context context)
	{
		Resources res = context.getResources();

		umpShootTexture = TextureManager.getInstance().loadTexture(res, R.drawable.ump_shoot);
		umpShootSprites = TextureManager.getInstance().loadSprites(context, "ump_shoot.json",
				umpShootTexture);
	}

	/**
	 * Both achievement textures share one options object set to ARGB_4444, 16 bits per pixel.
	 */
	private static void loadAchievementSprites(Context context)
	{
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;

		Resources res = context.getResources();
		Texture achivementTexture = TextureManager.getInstance()
				.loadTextureWithOptions(res, R.drawable.achievement, bitmapOpts);
		achievementSprites = TextureManager.getInstance().loadSprites(context, "achievement.json",
				achivementTexture);

		// achievement_element.png
		Texture achivementElementTexture = TextureManager
				.getInstance()
				.loadTextureWithOptions(res, R.drawable.achievement_element, bitmapOpts);
		achievementElementSprites = TextureManager.getInstance().loadSprites(context,
				"achievement_element.json", achivementElementTexture);
	}

	/**
	 * Throws IllegalArgumentException with the key in its message instead of returning null, so
	 * callers never receive a null sprite.
	 */
	public static Sprite getAchievementSprite(String name)
	{
		Sprite sprite = achievementSprites.get(name);
		if (sprite == null)
		{
			throw new IllegalArgumentException("key不存在:" + name);
		}
		return sprite;
	}

	public static Sprite getAchievementElementSprite(String name)
	{
		Sprite sprite = achievementElementSprites.get(name);
		if (sprite == null)
		{
			throw new IllegalArgumentException("key不存在:" + name);
		}
		return sprite;
	}

	/**
	 * Looks each name up through getAchievementElementSprite, so it reads
	 * achievementElementSprites and not achievementSprites. The first unknown name throws, so no
	 * partly filled array is returned; an empty argument list gives an empty array.
	 */
	public static Sprite[] getAchievementSprites(String... names)
	{
		Sprite[] sprites = new Sprite[names.length];
		for (int i = 0; i < sprites.length; i++)
		{
			sprites[i] = getAchievementElementSprite(names[i]);
		}
		return sprites;
	}

	/**
	 * The local map named sprites hides the static field inside this method, which is why the
	 * merge below has to name SpriteManager.sprites.
	 */
	private static void loadBullets(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture bulletTextrue_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.bullet,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "bullet.json",
				bulletTextrue_32);
		registerSprites("initBullet", sprites);
		// Without the class qualifier this would call putAll on the local map, copying it into
		// itself and leaving the shared map unchanged.
		SpriteManager.sprites.putAll(sprites);
	}

	private static void loadHint(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		// Only this loader sets scaled to false; the others leave the option as Texture.Options
		// gives it.
		bitmapOpts.scaled = false;
		hintTexture = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.hint, bitmapOpts);

	}

	/**
	 * Replaces mainMenuSprites with a new map on every call and merges the element, word and
	 * sound-button atlases in that order. A duplicate key therefore takes the sound-button sprite
	 * over the word sprite, and the word sprite over the element one.
	 */
	private static void loadMainMenu(Context context)
	{
		Resources res = context.getResources();
		mainMenuSprites = new HashMap<String, Sprite>();
		mainMenuBg = TextureManager.getInstance().loadTexture(res, R.drawable.mainmenubg);

		Texture mainMenuElementTexture = TextureManager.getInstance().loadTexture(res, R.drawable.mainmenu_element);
		HashMap<String, Sprite> mainMenuElement = TextureManager.getInstance().loadSprites(context, "mainmenu_element.json",
				mainMenuElementTexture);
		Texture mainMenuWordTexture = TextureManager.getInstance().loadTexture(res, R.drawable.mainmenu_word);
		HashMap<String, Sprite> mainMenuWord = TextureManager.getInstance().loadSprites(context, "mainmenu_word.json",
				mainMenuWordTexture);
		Texture soundButtonTexture = TextureManager.getInstance().loadTexture(res, R.drawable.sound_button);
		HashMap<String, Sprite> soundButton = TextureManager.getInstance().loadSprites(context, "sound_button.json",
				soundButtonTexture);
		mainMenuSprites.putAll(mainMenuElement);
		mainMenuSprites.putAll(mainMenuWord);
		mainMenuSprites.putAll(soundButton);
	}

	/**
	 * The background is loaded with default options; only the element and word atlases use
	 * ARGB_4444. The word atlas is merged last, so it wins on duplicate keys.
	 */
	private static void loadOverMenu(Context context)
	{
		overMenuSprites = new HashMap<String, Sprite>();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Resources res = context.getResources();
		overMenuBg = TextureManager.getInstance().loadTexture(res, R.drawable.overmenubg);

		Texture overMenuElementTexture = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.menu_element,
				bitmapOpts);
		HashMap<String, Sprite> overMenuElement = TextureManager.getInstance().loadSprites(context, "menu_element.json",
				overMenuElementTexture);
		Texture menuTextStrsTexture = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.menu_word,
				bitmapOpts);
		HashMap<String, Sprite> menuTextStrs = TextureManager.getInstance().loadSprites(context, "menu_word.json",
				menuTextStrsTexture);

		overMenuSprites.putAll(overMenuElement);
		overMenuSprites.putAll(menuTextStrs);
	}

	/**
	 * Uses a plain get, so an unknown name leaves a null slot: names ("a", "missing") give [sprite
	 * a, null]. Calling before loadOverMenu throws a NullPointerException.
	 */
	public static Sprite[] getOverMenuSprites(String... names)
	{
		final int length = names.length;
		Sprite[] sprites = new Sprite[names.length];
		for (int i = 0; i < length; i++)
		{
			sprites[i] = overMenuSprites.get(names[i]);
		}
		return sprites;
	}

	/**
	 * Loads ten shop UI textures and six gun textures, builds shopSprites and gunSprites from
	 * them, and finally builds effectAnimation from shopSprites. Only shop_btns, level_texts and
	 * menu_text_strs2 use ARGB_4444.
	 */
	private static void loadShop(Context context)
	{
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;

		Texture menuElement0Texture = TextureManager.getInstance().loadTexture(context.getResources(),
				R.drawable.menu_shop_public_1);
		Texture menuElement1Texture = TextureManager.getInstance().loadTexture(context.getResources(),
				R.drawable.menu_shop_public_2);
		Texture menuElement2Texture = TextureManager.getInstance().loadTexture(context.getResources(),
				R.drawable.menu_shop_public_3);
		Texture menuButtonTexture = TextureManager.getInstance().loadTexture(context.getResources(),
				R.drawable.menu_shop_btns);
		Texture gunShopBgTexture = TextureManager.getInstance().loadTexture(context.getResources(),
				R.drawable.gunshop_bg);
		
		Texture shopBtns2Texture = TextureManager.getInstance().loadTextureWithOptions(context.getResources(),
				R.drawable.shop_btns, bitmapOpts);
		
		Texture levelsTexture = TextureManager.getInstance().loadTextureWithOptions(context.getResources(),
				R.drawable.level_texts, bitmapOpts);

		Texture menuStrsTexture = TextureManager.getInstance().loadTexture(context.getResources(),
				R.drawable.menu_text_strs);

		Texture menuStrs2Texture = TextureManager.getInstance().loadTextureWithOptions(context.getResources(),
				R.drawable.menu_text_strs2, bitmapOpts);
		
		
		Texture buyBtnEffectTexture = TextureManager.getInstance().loadTexture(context.getResources(),
				R.drawable.buybtn_effect);

		// Counted once the ten shop textures are loaded and before the six gun textures, so
		// loadShop makes up one of the eight steps of loadAll.
		GameActivity.initStep++;
		
		
		Texture gun1Texture = TextureManager.getInstance().loadTexture(context.getResources(), R.drawable.gun1);
		Texture gun2Texture = TextureManager.getInstance().loadTexture(context.getResources(), R.drawable.gun2);
		Texture gun3Texture = TextureManager.getInstance().loadTexture(context.getResources(), R.drawable.gun3);
		Texture gun4Texture = TextureManager.getInstance().loadTexture(context.getResources(), R.drawable.gun4);
		Texture gun5Texture = TextureManager.getInstance().loadTexture(context.getResources(), R.drawable.gun5);
		Texture gunsScopesTextture = TextureManager.getInstance().loadTexture(context.getResources(), R.drawable.guns_scopes);

		// loadSpriteSets pairs the two arrays by position, so each JSON file must sit at the same
		// index as its texture. For example, index 5, shop_btns.json, goes with shopBtns2Texture.
		// Both arrays hold ten entries, and a new atlas must go into both at the same place.
		shopSprites = TextureManager.getInstance().loadSpriteSets(context, new String[] {
				"menu_shop_public_1.json", "menu_shop_public_2.json",
				"menu_shop_public_3.json", "menu_shop_btns.json",
				"gunshop_bg.json", "shop_btns.json",
				"level_texts.json", "menu_text_strs.json",
				"menu_text_strs2.json", "buybtn_effect.json" }, new Texture[] {
				menuElement0Texture, menuElement1Texture, menuElement2Texture,
				menuButtonTexture, gunShopBgTexture, shopBtns2Texture, 
				levelsTexture, 
				menuStrsTexture, menuStrs2Texture, buyBtnEffectTexture });
		
		
		// Same index pairing with six entries: gun1.json to gun5.json, then guns_scopes.json with
		// gunsScopesTextture.
		gunSprites = TextureManager.getInstance().loadSpriteSets(context, new String[] {
				"gun1.json", "gun2.json", "gun3.json", "gun4.json", "gun5.json", "guns_scopes.json"}, 
				new Texture[] {gun1Texture, gun2Texture, gun3Texture, gun4Texture, gun5Texture, gunsScopesTextture});
		
		// 15-frame effect animation taken from the shop sprites; the first frame lasts longest
		effectAnimation = new FrameAnimation(getShopSprites("effect_1",
				"effect_2", "effect_3", "effect_4", "effect_5", "effect_6",
				"effect_7", "effect_8", "effect_9", "effect_10", "effect_11",
				"effect_12", "effect_13", "effect_14", "effect_15"), effectBase,
				new int[] { 70, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 });
		
	}

	/**
	 * Plain get with no null check, so a missing key gives a null slot. effectAnimation is built
	 * from this method, so a missing effect_N key becomes a null frame among the fifteen. Its
	 * durations add up to 70 + 14 × 2 = 98.
	 */
	public static Sprite[] getShopSprites(String... names)
	{
		Sprite[] sprites = new Sprite[names.length];
		for (int i = 0; i < sprites.length; i++)
		{
			sprites[i] = shopSprites.get(names[i]);
		}

		return sprites;
	}

	/**
	 * Every enemy loader and loadCd2 follow this pattern: an ARGB_4444 texture, an atlas map built
	 * from the matching JSON, and a merge into the shared map. Each has a local map that hides the
	 * static field.
	 */
	private static void loadEnemy11(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy11,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy11.json",
				entities0_32);
		registerSprites("initEnemy11", sprites);
		SpriteManager.sprites.putAll(sprites);
	}

	private static void loadEnemy12(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;

		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy12,
				bitmapOpts);

		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy12.json",
				entities0_32);
		registerSprites("initEnemy12", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	private static void loadEnemy21(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy21,
				bitmapOpts);

		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy21.json",
				entities0_32);
		registerSprites("initEnemy21", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	private static void loadEnemy22(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy22,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy22.json",
				entities0_32);
		registerSprites("initEnemy22", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	private static void loadEnemy31(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy31,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy31.json",
				entities0_32);
		registerSprites("initEnemy31", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	private static void loadEnemy32(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy32,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy32.json",
				entities0_32);
		registerSprites("initEnemy32", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	private static void loadEnemy41(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy41,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy41.json",
				entities0_32);
		registerSprites("initEnemy41", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	private static void loadEnemy61(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy61,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy61.json",
				entities0_32);
		registerSprites("initEnemy61", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	private static void loadEnemy62(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.enemy62,
				bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "enemy62.json",
				entities0_32);
		registerSprites("initEnemy62", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	/**
	 * First loader in loadAll to write the shared map, so it is where a missing initLoadingScreen
	 * call shows up as a NullPointerException.
	 */
	private static void loadCd2(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture entities0_32 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.cd2, bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "cd2.json",
				entities0_32);
		registerSprites("initCD2", sprites);
		SpriteManager.sprites.putAll(sprites);

	}

	/**
	 * The level background goes into level1Bg as a whole texture with default options, while the
	 * element atlas is merged into the shared map; loadLevel2 to loadLevel4 repeat this for their
	 * own level.
	 */
	private static void loadLevel1(Context context)
	{
		Resources res = context.getResources();
		level1Bg = TextureManager.getInstance().loadTexture(res, R.drawable.level1_bg);
		Texture entities0_32 = TextureManager.getInstance()
				.loadTexture(res, R.drawable.level1_element);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context,
				"level1_element.json", entities0_32);
		registerSprites("initLevel1", sprites);
		SpriteManager.sprites.putAll(sprites);
	}

	/**
	 * Same as loadLevel1, writing level2Bg and the level2_element sprites.
	 */
	private static void loadLevel2(Context context)
	{
		Resources res = context.getResources();
		level2Bg = TextureManager.getInstance().loadTexture(res, R.drawable.level2_bg);
		Texture entities0_32 = TextureManager.getInstance()
				.loadTexture(res, R.drawable.level2_element);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context,
				"level2_element.json", entities0_32);
		registerSprites("initLevel2", sprites);
		SpriteManager.sprites.putAll(sprites);
	}

	private static void loadLevel3(Context context)
	{
		Resources res = context.getResources();
		level3Bg = TextureManager.getInstance().loadTexture(res, R.drawable.level3_bg);
		Texture entities0_32 = TextureManager.getInstance()
				.loadTexture(res, R.drawable.level3_element);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context,
				"level3_element.json", entities0_32);
		registerSprites("initLevel3", sprites);
		SpriteManager.sprites.putAll(sprites);
	}

	private static void loadLevel4(Context context)
	{
		Resources res = context.getResources();
		level4Bg = TextureManager.getInstance().loadTexture(res, R.drawable.level4_bg);
		Texture entities0_32 = TextureManager.getInstance()
				.loadTexture(res, R.drawable.level4_element);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context,
				"level4_element.json", entities0_32);
		registerSprites("initLevel4", sprites);
		SpriteManager.sprites.putAll(sprites);
	}

	/**
	 * Default options, unlike the enemy atlases; the gameui sprites join the shared map.
	 */
	private static void loadMainUI(Context context)
	{
		Resources res = context.getResources();
		Texture entities = TextureManager.getInstance().loadTexture(res, R.drawable.gameui);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context, "gameui.json",
				entities);
		registerSprites("initMainUI", sprites);
		SpriteManager.sprites.putAll(sprites);
	}

	/**
	 * Written only by loadLevel1 to loadLevel4; each stays null until its loader runs.
	 */
	public static Texture level1Bg;
	public static Texture level2Bg;
	public static Texture level3Bg;
	public static Texture level4Bg;

	/**
	 * Loads a second copy of the two achievement textures with ARGB_4444 and merges both atlases
	 * into the shared map, element atlas first. An achievement key equal to an element key
	 * therefore ends up pointing at the achievement sprite.
	 */
	public static void loadAchievements(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;

		Texture achievementElementTexture = TextureManager
				.getInstance()
				.loadTextureWithOptions(res, R.drawable.achievement_element, bitmapOpts);
		HashMap<String, Sprite> achievementElement = TextureManager.getInstance().loadSprites(context,
				"achievement_element.json", achievementElementTexture);
		registerSprites("achievementElement", achievementElement);
		SpriteManager.sprites.putAll(achievementElement);
		// putAll has already copied the entries, so clearing the returned map leaves the shared
		// map's copies in place.
		achievementElement.clear();

		Texture achievementTexture = TextureManager.getInstance().loadTextureWithOptions(res,
				R.drawable.achievement, bitmapOpts);
		HashMap<String, Sprite> achievement = TextureManager.getInstance().loadSprites(context, "achievement.json",
				achievementTexture);
		registerSprites("achievement", achievement);
		SpriteManager.sprites.putAll(achievement);
		achievement.clear();
	}

	/**
	 * Loads the two bullet_land atlases into the shared map, reusing one local variable for both
	 * maps.
	 */
	public static void loadSpecialEffects(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		Texture sandTexture_0 = TextureManager.getInstance().loadTextureWithOptions(res,
				R.drawable.bullet_land_0, bitmapOpts);
		HashMap<String, Sprite> sprites = TextureManager.getInstance().loadSprites(context,
				"bullet_land_0.json", sandTexture_0);
		registerSprites("initSpecialEffect", sprites);
		SpriteManager.sprites.putAll(sprites);
		// The local map is cleared and then reassigned to the second atlas map; bullet_land_1 keys
		// replace any equal bullet_land_0 keys in the shared map.
		sprites.clear();

		Texture sandTexture_1 = TextureManager.getInstance().loadTextureWithOptions(res,
				R.drawable.bullet_land_1, bitmapOpts);
		sprites = TextureManager.getInstance().loadSprites(context, "bullet_land_1.json",
				sandTexture_1);
		registerSprites("initSpecialEffect", sprites);
		SpriteManager.sprites.putAll(sprites);
		sprites.clear();
	}

	/**
	 * On a missing key junit's assertTrue throws AssertionFailedError, so a caller never gets null
	 * back from this method.
	 */
	public static Sprite getSprite(String name)
	{
		Sprite sprite = sprites.get(name);
		Assert.assertTrue(sprite != null);
		return sprite;
	}

	public static Sprite[] getSprites(String... names)
	{
		// A null or empty argument fails the assertion at once, before any lookup.
		if (names == null || names.length <= 0)
		{
			Assert.fail();
			return null;
		}

		final int length = names.length;
		Sprite[] s = new Sprite[length];
		for (int i = 0; i < length; i++)
		{
			// Assert.fail throws, so the first unknown name ends the call and no array with a null
			// slot is returned.
			if (sprites.get(names[i]) != null)
			{
				s[i] = sprites.get(names[i]);
			}
			else
			{
				Assert.fail();
			}
		}
		return s;
	}

	// Looks up name_0 .. name_(length - 1)
	public static Sprite[] getSpriteSequence(String name, int length)
	{
		// Numbering starts at 0: name "boom" with length 3 reads boom_0, boom_1 and boom_2.
		// getBombSprites counts from 1 instead.
		if (name == null || length <= 0)
		{
			Assert.fail();
			return null;
		}

		Sprite[] s = new Sprite[length];
		for (int i = 0; i < length; i++)
		{
			Sprite temp = sprites.get(name + "_" + i);
			if (temp != null)
			{
				s[i] = temp;
			}
			else
			{
				Assert.fail();
			}
		}
		return s;
	}

	/**
	 * Loads the effect1, effect2, effect4 and effect5 atlases into locals effect0 to effect3, then
	 * merges the four maps in that order.
	 */
	private static void loadEffects(Context context)
	{
		Resources res = context.getResources();
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;

		Texture effect0 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.effect1,
				bitmapOpts);

		HashMap<String, Sprite> sprites1 = TextureManager.getInstance().loadSprites(context,
				"effect1.json", effect0);

		Texture effect1 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.effect2,
				bitmapOpts);

		HashMap<String, Sprite> sprites2 = TextureManager.getInstance().loadSprites(context,
				"effect2.json", effect1);

		Texture effect2 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.effect4,
				bitmapOpts);

		HashMap<String, Sprite> sprites3 = TextureManager.getInstance().loadSprites(context,
				"effect4.json", effect2);

		Texture effect3 = TextureManager.getInstance().loadTextureWithOptions(res, R.drawable.effect5,
				bitmapOpts);

		HashMap<String, Sprite> sprites4 = TextureManager.getInstance().loadSprites(context,
				"effect5.json", effect3);

		registerSprites("initEffect tmp1", sprites1);
		registerSprites("initEffect tmp2", sprites2);
		registerSprites("initEffect tmp4", sprites3);
		registerSprites("initEffect tmp5", sprites4);
		// Merge order decides duplicates: a key found in both effect1.json and effect5.json ends
		// up as the effect5 sprite.
		SpriteManager.sprites.putAll(sprites1);
		SpriteManager.sprites.putAll(sprites2);
		SpriteManager.sprites.putAll(sprites3);
		SpriteManager.sprites.putAll(sprites4);

	}

	/**
	 * Always reads exactly 22 keys, bomb1 to bomb22: i = 0 gives "bomb1" and i = 21 gives
	 * "bomb22". getSprite itself fails the assertion on a missing key.
	 */
	public static Sprite[] getBombSprites()
	{
		int size = 22;
		Sprite[] s = new Sprite[size];

		for (int i = 0; i < size; i++)
		{
			Sprite temp = getSprite("bomb" + (i + 1));
			if (temp != null)
			{
				s[i] = temp;
			}
			else
			{
				Assert.fail();
			}
		}
		return s;
	}

	
	/**
	 * No local map hides the field here, so sprites is the shared static map.
	 */
	static public void loadHelp(Context context)
	{
		Texture helpTexture = TextureManager.getInstance()
				.loadTexture(context.getResources(), R.drawable.help);
		HashMap<String, Sprite> map = TextureManager.getInstance()
				.loadSprites(context, "help.json", helpTexture);
		sprites.putAll(map);
	}

	

	/**
	 * Unlike the other loaders it takes the GL10 handle and calls the upload variants of
	 * TextureManager. It replaces sprites with a new map, so calling it after loadAll would drop
	 * everything merged before.
	 */
	public static void initLoadingScreen(Context context, GL10 gl)
	{
		Texture.Options bitmapOpts = new Texture.Options();
		bitmapOpts.config = Config.ARGB_4444;
		sprites = new HashMap<String, Sprite>();
		loadingTexture = TextureManager.getInstance().uploadTexture(gl,
				context.getResources(), R.drawable.loading);

		Texture hintWordTexture = TextureManager
				.getInstance()
				.uploadTextureWithOptions(gl, context.getResources(), R.drawable.hint_word,
						bitmapOpts);
		HashMap<String, Sprite> copyrightSprites = TextureManager.getInstance()
				.loadSprites(context, "hint_word.json", hintWordTexture);

		sprites.putAll(copyrightSprites);

		// Direct gets with no assertion, unlike getSprite, so a missing key leaves the field null.
		loadingBar = sprites.get("load_b");
		loadingProgress = sprites.get("load_p");
		loadingWord =  sprites.get("loading_word");
		
	}

	/**
	 * Loads the two tutorial atlases only when MiscUtil.isAdsBoolean is false; otherwise their
	 * keys never reach the shared map and getSprite on them fails its assertion.
	 */
	public static void loadTutorial(Context context)
	{
		if (!MiscUtil.isAdsBoolean)
		{
			Resources res = context.getResources();

			Texture.Options bitmapOpts = new Texture.Options();
			bitmapOpts.config = Config.ARGB_4444;

			Texture helpTexture = TextureManager.getInstance().loadTexture(res,
					R.drawable.tutorial_text_0);
			HashMap<String, Sprite> map = TextureManager.getInstance().loadSprites(context,
					"tutorial_text_0.json", helpTexture);
			registerSprites("initTutorial", map);
			sprites.putAll(map);
			// The tutorial sprites stay in the shared map after this clear, because putAll copied
			// them first.
			map.clear();
			Texture helpTexture2 = TextureManager.getInstance().loadTexture(res,
					R.drawable.tutorial_text_1);
			HashMap<String, Sprite> map2 = TextureManager.getInstance().loadSprites(context,
					"tutorial_text_1.json", helpTexture2);
			registerSprites("initTutorial", map2);
			sprites.putAll(map2);
			map2.clear();
		}
	}

}
