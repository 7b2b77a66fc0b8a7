/*
 * Loads the game's sprite-sheet images as textures and merges the named regions parsed from each
 * sheet's JSON file into one static name-to-region map, which the getters then read.
 * loadLoadingScreen must run first: it creates that map and loads the loading-screen art.
 * loadAllTextures then adds the remaining sheets in stages and advances GameActivity.initStep
 * after each stage. Every sheet is merged with putAll, so a region name repeated in a later sheet
 * replaces the earlier region. For an unknown name the getters throw through JUnit assertions
 * instead of returning null.
 */
package com.solbelor.strikeforce.texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.core.scene.node.sprite.animation.FrameAnimation;
import com.solbelor.strikeforce.GameActivity;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.store.StoreConfig;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import junit.framework.Assert;

public final class TextureLibrary {
    /**
     * Keyed by the region names in the sheets' JSON files. It stays null until loadLoadingScreen
     * assigns it, and that method replaces it with a new empty map each time it runs.
     */
    public static HashMap<String, TextureRegion> sprites;
    public static Texture loadingBackground;
    public static TextureRegion loadBar;
    public static TextureRegion loadProgress;
    public static TextureRegion loadingWord;
    public static FrameAnimation effectAnimation;
    /**
     * Created once in the static block below and handed to the FrameAnimation built in
     * loadAllTextures.
     */
    public static AnimationId effectAnimationOptions;

    static {
        effectAnimationOptions = new AnimationId(0);
    }

    // must call loadLoadingScreen
    public static void loadAllTextures(Context context) {

        // basic texture
        Resources res = context.getResources();
        // Each ...Argb call decodes its image with ARGB_4444 as the preferred bitmap config, while
        // loadSpriteSheet uses the texture manager's default loading.
        loadSpriteSheetArgb(context, res, R.drawable.menu_shop_public_1, "menu_shop_public_1.json");
        loadSpriteSheetArgb(context, res, R.drawable.menu_shop_public_2, "menu_shop_public_2.json");
        loadSpriteSheetArgb(context, res, R.drawable.menu_shop_public_3, "menu_shop_public_3.json");
        loadSpriteSheetArgb(context, res, R.drawable.menu_shop_btns, "menu_shop_btns.json");
        loadSpriteSheetArgb(context, res, R.drawable.gunshop_bg, "gunshop_bg.json");
        loadSpriteSheetArgb(context, res, R.drawable.shop_btns, "shop_btns.json");
        loadSpriteSheetArgb(context, res, R.drawable.level_texts, "level_texts.json");
        loadSpriteSheetArgb(context, res, R.drawable.menu_text_strs, "menu_text_strs.json");
        loadSpriteSheetArgb(context, res, R.drawable.menu_text_strs2, "menu_text_strs2.json");
        loadSpriteSheetArgb(context, res, R.drawable.buybtn_effect, "buybtn_effect.json");

        // shop weapon from 1-5
        loadSpriteSheetArgb(context, res, R.drawable.gun1, "gun1.json");
        loadSpriteSheetArgb(context, res, R.drawable.gun2, "gun2.json");
        loadSpriteSheetArgb(context, res, R.drawable.gun3, "gun3.json");
        loadSpriteSheetArgb(context, res, R.drawable.gun4, "gun4.json");
        loadSpriteSheetArgb(context, res, R.drawable.gun5, "gun5.json");

        // weapon scope
        loadSpriteSheetArgb(context, res, R.drawable.guns_scopes, "guns_scopes.json");

        // Counts finished loading stages. This method adds eight in all, one after each block of
        // sheets.
        GameActivity.initStep++;

        // Built from regions already merged above, so getSprites throws if any of the fifteen
        // names is missing. The timing array pairs with the frames in order: frame one gets 70 and
        // each of the other fourteen gets 2, in FrameAnimation's own units. Keep both lists the
        // same length and order.
        effectAnimation = new FrameAnimation(getSprites("effect_1",
                "effect_2", "effect_3", "effect_4", "effect_5", "effect_6",
                "effect_7", "effect_8", "effect_9", "effect_10", "effect_11",
                "effect_12", "effect_13", "effect_14", "effect_15"),
                effectAnimationOptions, new int[]{70, 2, 2, 2, 2, 2, 2, 2, 2,
                2, 2, 2, 2, 2, 2});

        GameActivity.initStep++;

        // Enemy cd
        res = context.getResources();
        loadSpriteSheetArgb(context, res, R.drawable.cd2, "cd2.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy11, "enemy11.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy12, "enemy12.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy21, "enemy21.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy22, "enemy22.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy31, "enemy31.json");

        GameActivity.initStep++;

        loadSpriteSheetArgb(context, res, R.drawable.enemy32, "enemy32.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy41, "enemy41.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy61, "enemy61.json");
        loadSpriteSheetArgb(context, res, R.drawable.enemy62, "enemy62.json");

        GameActivity.initStep++;

        // all environment textures
        loadSpriteSheet(context, context.getResources(), R.drawable.level1_bg,
                "level1_bg.json");
        loadSpriteSheet(context, context.getResources(),
                R.drawable.level1_element, "level1_element.json");
        loadSpriteSheet(context, context.getResources(), R.drawable.level2_bg,
                "level2_bg.json");
        loadSpriteSheet(context, context.getResources(),
                R.drawable.level2_element, "level2_element.json");
        loadSpriteSheet(context, context.getResources(), R.drawable.level3_bg,
                "level3_bg.json");
        loadSpriteSheet(context, context.getResources(),
                R.drawable.level3_element, "level3_element.json");
        loadSpriteSheet(context, context.getResources(), R.drawable.level4_bg,
                "level4_bg.json");
        loadSpriteSheet(context, context.getResources(),
                R.drawable.level4_element, "level4_element.json");

        GameActivity.initStep++;

        // gameui
        loadSpriteSheet(context, context.getResources(), R.drawable.gameui,
                "gameui.json");
        res = context.getResources();
        loadSpriteSheetArgb(context, res, R.drawable.achievement,
                "achievement.json");
        loadSpriteSheetArgb(context, res, R.drawable.achievement_element,
                "achievement_element.json");

        // Help
        loadSpriteSheet(context, context.getResources(), R.drawable.help,
                "help.json");

        res = context.getResources();
        loadSpriteSheetArgb(context, res, R.drawable.achievement_element,
                "achievement_element.json");
        loadSpriteSheetArgb(context, res, R.drawable.achievement,
                "achievement.json");

        // menu
        res = context.getResources();
        loadSpriteSheet(context, res, R.drawable.mainmenubg, "mainmenubg.json");
        loadSpriteSheet(context, res, R.drawable.mainmenu_element,
                "mainmenu_element.json");
        loadSpriteSheet(context, res, R.drawable.mainmenu_word,
                "mainmenu_word.json");
        loadSpriteSheet(context, res, R.drawable.sound_button,
                "sound_button.json");

        Texture.Options options = new Texture.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        res = context.getResources();
        loadSpriteSheet(context, res, R.drawable.overmenubg, "overmenubg.json");
        loadSpriteSheet(context, res, R.drawable.menu_element,
                "menu_element.json");
        loadSpriteSheet(context, res, R.drawable.menu_word, "menu_word.json");
        loadSpriteSheet(context, res, R.drawable.crk_newpng, "crk_newpng.json");

        GameActivity.initStep++;

        // Bullet
        loadSpriteSheetArgb(context, context.getResources(), R.drawable.bullet,
                "bullet.json");
        res = context.getResources();
        loadSpriteSheetArgb(context, res, R.drawable.bullet_land_0,
                "bullet_land_0.json");
        loadSpriteSheetArgb(context, res, R.drawable.bullet_land_1,
                "bullet_land_1.json");

        // Once the tutorial is finished its text sheets are not loaded. Looking up their sprite names
        // then fails the assertion in getSprite.
        if (!StoreConfig.isTutorialFinished) {
            res = context.getResources();
            loadSpriteSheetArgb(context, res, R.drawable.tutorial_text_0,
                    "tutorial_text_0.json");
            loadSpriteSheetArgb(context, res, R.drawable.tutorial_text_1,
                    "tutorial_text_1.json");
        }

        // Loaded in every case, unlike the tutorial text sheets above.
        loadSpriteSheetArgb(context, context.getResources(), R.drawable.hint,
                "hint.json");

        GameActivity.initStep++;

        res = context.getResources();
        loadSpriteSheetArgb(context, res, R.drawable.effect1, "effect1.json");
        loadSpriteSheetArgb(context, res, R.drawable.effect2, "effect2.json");
        loadSpriteSheetArgb(context, res, R.drawable.effect4, "effect4.json");
        loadSpriteSheetArgb(context, res, R.drawable.effect5, "effect5.json");

        res = context.getResources();
        // ump_shoot and word_ru keep the default config. The initStep increment after them marks
        // the last stage.
        loadSpriteSheet(context, res, R.drawable.ump_shoot, "ump_shoot.json");
        loadSpriteSheet(context, res, R.drawable.word_ru, "word_ru.json");
        GameActivity.initStep++;
    }

    /**
     * Loads one image resource as a texture, parses the named JSON file against it into regions,
     * and merges them into sprites. It needs sprites to be non-null, so loadLoadingScreen must
     * already have run.
     */
    private static void loadSpriteSheet(Context context, Resources res,
                                        int resourceId, String jsonFileName) {
        Texture sheetImage = TextureManager.getInstance().loadTexture(res, resourceId);
        HashMap<String, TextureRegion> spritesInSheet = TextureManager.getInstance().parseSpriteSheet(context,
                jsonFileName, sheetImage);
        sprites.putAll(spritesInSheet);
    }

    /**
     * Same as loadSpriteSheet, except the image is loaded with fresh Options that prefer
     * ARGB_4444. That format uses 16 bits per pixel with four bits per channel, giving less colour
     * depth in exchange for less memory.
     */
    private static void loadSpriteSheetArgb(Context context, Resources res,
                                            int resourceId, String jsonFileName) {
        Texture.Options options = new Texture.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;

        Texture sheetImage = TextureManager.getInstance().loadTextureWithOptions(res, resourceId,
                options);
        HashMap<String, TextureRegion> spritesInSheet = TextureManager.getInstance().parseSpriteSheet(context,
                jsonFileName, sheetImage);
        sprites.putAll(spritesInSheet);
    }

    /**
     * junit.framework.Assert.assertTrue throws AssertionFailedError when its argument is false. So
     * this method either returns a region or throws; it never returns null.
     */
    public static TextureRegion getSprite(String name) {
        TextureRegion sprite = sprites.get(name);
        Assert.assertTrue(sprite != null);

        return sprite;
    }

    /**
     * The result follows the order of names (none: the region under the empty name). Null throws, so
     * the null return is not reached.
     */
    public static TextureRegion[] getSprites(String... names) {
        if (names != null && names.length == 0) {
            names = new String[] {""};
        }
        if (names == null || names.length <= 0) {
            Assert.fail();
            return null;
        }

        int numSprites = names.length;
        TextureRegion[] spriteArr = new TextureRegion[numSprites];

        // A missing name throws at Assert.fail, so a returned array never holds a null slot.
        for (int i = 0; i < numSprites; i++) {
            if (sprites.get(names[i]) != null) {
                spriteArr[i] = sprites.get(names[i]);
            } else {
                Assert.fail();
            }
        }

        return spriteArr;
    }

    /**
     * Indices are zero-based: ("shot", 3) yields shot_0, shot_1 and shot_2. A null head, or a
     * count of zero or less, fails at once.
     */
    public static TextureRegion[] getSpriteSeries(String seriesHead, int numSprites) {
        if (seriesHead == null || numSprites <= 0) {
            Assert.fail();
            return null;
        }

        TextureRegion[] spriteArr = new TextureRegion[numSprites];

        for (int i = 0; i < numSprites; i++) {
            // Adding the char '_' to a String appends the underscore character, not its numeric
            // code.
            TextureRegion e = sprites.get(seriesHead + '_' + i);
            if (e != null) {
                spriteArr[i] = e;
            } else {
                Assert.fail();
            }
        }

        return spriteArr;
    }

    /**
     * Names are one-based with no separator, bomb1 through bomb22, unlike getSpriteSeries, and the
     * count of 22 is fixed here. getSprite already throws for a missing name before the null check
     * runs.
     */
    public static TextureRegion[] getBombSprites() {
        TextureRegion[] spriteArr = new TextureRegion[22];

        for (int i = 0; i < 22; i++) {
            TextureRegion e = getSprite("bomb" + (i + 1));
            if (e != null) {
                spriteArr[i] = e;
            } else {
                Assert.fail();
            }
        }

        return spriteArr;
    }

    /**
     * Must run before loadAllTextures and before any getter. It replaces sprites with a new empty
     * map, so calling it again later drops every region loaded since. It passes the GL10 handle to
     * its two texture loads, which the other loaders do not take.
     */
    public static void loadLoadingScreen(Context context, GL10 gl) {
        Texture.Options options = new Texture.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;

        sprites = new HashMap<String, TextureRegion>();
        loadingBackground = TextureManager.getInstance().loadLoadingBackground(gl,
                context.getResources());

        // The loading sheet uses ARGB_4444, like the ...Argb sheets.
        Texture sheetImage = TextureManager.getInstance().loadLoadingSheet(gl,
                context.getResources(), options);
        HashMap<String, TextureRegion> spritesInSheet = TextureManager.getInstance().parseSpriteSheet(context,
                "hint_word.json", sheetImage);
        // These three regions come only from hint_word.json. They are read with plain map get
        // rather than getSprite, so a missing name leaves its field null instead of throwing.
        sprites.putAll(spritesInSheet);
        loadBar = sprites.get("load_b");
        loadProgress = sprites.get("load_p");

        loadingWord = sprites.get("loading_word");
    }
}
