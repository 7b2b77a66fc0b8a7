/*
 * Parallel tables of resource key names, indexed by level from zero, giving each of five levels
 * its background, title, unlock text and description.
 */
package com.solbelor.strikeforce.texture;

public final class LevelStrings {

	public static final String[] levelBgNames = { "level1_bg", "level2_bg",
			"level3_bg", "level4_bg", "level4_bg" };
	public static final String[] levelNames = { "level1_name", "level2_name",
			"level3_name", "level4_name", "level5_name" };
	public static final String[] levelUnlockTexts = { "", "c_150_word",
			"c_200_word", "c_250_word", "level5_unlock_text" };
	public static final String[] levelTexts = { "level1_text", "level2_text",
			"level3_text", "level4_text", "level5_text" };

}
