/*
 * Runs the game screen on the GL engine and wires its load, pause, resume and exit steps to shared
 * static game state. initGame sets engine flags, measures the screen, and creates the listener and
 * purchase manager. Loading is split across callbacks: onPrepareLoading resets singletons,
 * onShowLoading builds the scene, onLoadGame reads prefs and stored data and builds the weapons,
 * and onLoadFinished builds the controllers on that scene. Static helpers post numbered messages
 * to messageHandler, which shows toasts, the gift dialog and the progress dialog. Both exit paths
 * save data, close the database and call System.exit.
 */
package com.solbelor.strikeforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solbelor.gift.client.GiftApi;
import com.solbelor.gift.client.model.GiftResult;
import com.solbelor.gift.error.GiftException;
import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.debug.DebugFlags;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.framework.GameCallback;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.glengine3d.graphics.scene.Scene;
import com.solbelor.glengine3d.graphics.scene.SceneManager;
import com.solbelor.glengine3d.graphics.texture.TextureManager;
import com.solbelor.strikeforce.achievement.AchievementManager;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.attack.AttackManager;
import com.solbelor.strikeforce.attack.BulletManager;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.boss.PathManager;
import com.solbelor.strikeforce.boss.StateHolder;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.gunplay.ControlModeManager;
import com.solbelor.strikeforce.gunplay.WeaponCatalog;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.catalog.ShopCatalog;
import com.solbelor.strikeforce.util.WeaponStats;
import com.solbelor.strikeforce.wave.level.LevelData;
import com.solbelor.strikeforce.util.LevelDataReader;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.billing.PurchaseManager;
import com.solbelor.strikeforce.data.ResourceLoader;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.store.StoreConfig;
import com.solbelor.strikeforce.supply.SupplyManager;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.ui.ButtonController;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.ui.GameListener;
import com.solbelor.strikeforce.ui.HudController;
import com.solbelor.strikeforce.ui.PanelController;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;
import com.solbelor.util.Validator;
import com.solbelor.util.prefs.Prefs;

import java.text.MessageFormat;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main game screen. loadingScreen is created in onPrepareLoading, used by onShowLoading and
 * onLoadFinished, and cleared by onLoadFinished, so each load needs a fresh onPrepareLoading
 * first.
 */
public class GameActivity extends GLGameActivity implements GameCallback {
	static {
		// The native jniPassHander called in initGame must come from a loaded library, and a
		// static block loads it once, before any instance exists.
		System.loadLibrary("felapp");
	}

	/**
	 * Reset to 0 in onPrepareLoading, then raised after sound effects and again after level music
	 * in onLoadGame, so here it runs from 0 to 2.
	 */
	public static int initStep = 0;

	/**
	 * Set in initView. The gift dialog, the toasts, showProgress callers and showRateDialog all
	 * reach the activity through this field.
	 */
	public static GameActivity instance;

	/**
	 * Assigned only on the last line of onLoadGame, and codes 107 and 101 use it as the toast
	 * context.
	 */
	private static GameActivity activity;

	public PurchaseManager purchaseManager;
	private Scene gameScene;

	private AchievementScreen loadingScreen;
	private static boolean isLoading = false;

	/**
	 * Each case is keyed by msg.what. The static helpers below post a code here from any thread,
	 * so the dialog or toast work runs on this handler's thread instead of the caller's.
	 */
	public static Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 107:
				ToastUtil.showShort(activity, R.string.normal_mode);
				break;
			case 101:
				ToastUtil.showShort(activity, R.string.click_mode);
				break;
			case 500:
				try {
					// Inflating, building and showing the dialog share one try, so any exception
					// is only printed and no dialog appears.
					LayoutInflater factory = (LayoutInflater) instance
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					View textEntryView = factory.inflate(R.layout.input_text,
							null);
					final EditText input = (EditText) textEntryView
							.findViewById(R.id.input);
					input.setHint("请输入礼品卡ID");
					new AlertDialog.Builder(instance)
							.setTitle(R.string.input_gift_id)
							.setView(textEntryView)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(
												DialogInterface dialog,
												int whichButton) {
											/* User clicked OK */
											final String giftID = input
													.getText().toString();
											// An empty ID gives a toast and never reaches the
											// service.
											if (StringUtil.isNotEmpty(giftID)) {
												instance.showProgress("请稍候.....");
												// The redeem call runs on its own thread, not on the
												// click handler's thread. The outcome comes back
												// through giftSuccess or giftFailed, which post
												// 30000 or 40000 to messageHandler.
												new Thread() {
													@Override
													public final void run() {
														try {
															GiftResult redeemed = GiftApi.service
																	.redeem(instance
																			.getPackageName(),
																			"",
																			giftID);

															// Only a positive amount is credited: type 0 goes to
															// cash and type 1 to gold. For example, amount 50
															// with type 1 calls addGold(50). Other types credit
															// nothing.
															if (redeemed.amount > 0) {
																if (redeemed.type == 0) {
																	PlayerProfile
																			.addCash(redeemed.amount);
																} else if (redeemed.type == 1) {
																	PlayerProfile
																			.addGold(redeemed.amount);
																}

															}

															// Success is reported whenever redeem returns,
															// including the case where nothing was credited.
															giftSuccess();
															dismissProgress();
														} catch (GiftException ex) {
															ex.printStackTrace();
															giftFailed();
															dismissProgress();
														}
													}
												}.start();

											} else {
												ToastUtil.showShort(instance,
														R.string.gift_id_empty);
											}

										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										@Override
										public final void onClick(
												DialogInterface dialog,
												int whichButton) {
											/* User clicked Cancel */
											GameContext.panelController.giftPanel.hideGift();
											dialog.dismiss();
										}
									})
							.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 30000:
				ToastUtil.showLong(instance, R.string.gift_successful);
				// The store's item counts are refreshed so any credit from the gift shows at once.
				GameContext.menus.storeScene.refreshItemCounts();
				break;
			case 40000:
				ToastUtil.showLong(instance, R.string.gift_failed);
				break;
			case 10000:

				progressDialog.show();
				break;
			case 20000:
				progressDialog.dismiss();
				break;
			case 60000:
				// MessageFormat fills any {0} in the Get_Gold string with arg1 as a formatted
				// number. For example, 1200 becomes "1,200" in a locale that groups digits.
				String msg2 = MessageFormat.format(
						instance.getString(R.string.Get_Gold), msg.arg1);
				try {
					// An OutOfMemoryError while building the toast is printed, and the toast is
					// dropped instead of ending the process.
					Toast.makeText(instance, msg2, Toast.LENGTH_LONG).show();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	public final void onLoadGame() {
		// While this is false, the exit dialog's OK skips every save. Quitting mid-load therefore
		// writes nothing half-loaded.
		GameConfig.isLoaded = false;
		LevelDataReader.setContext(this);

		// Defaults apply when a key is absent: first play true, tutorial unfinished, normal
		// control mode.
		StoreConfig.isFirstPlay = Prefs.getBoolean(this, "is_first_play", true);

		StoreConfig.isTutorialFinished = Prefs.getBoolean(this, "is_tutorial_finished",
				false);
		GameConfig.isClickMode = Prefs.getBoolean(this, "is_click_mode", false);

		// The saved control mode is applied before any scene work starts.
		if (GameConfig.isClickMode) {
			ControlModeManager.getInstance().applyClickMode();
		} else {
			ControlModeManager.getInstance().applyNormalMode();
		}

		// The stored signup index is read only after the tutorial is finished. Otherwise
		// signupCount keeps whatever StoreConfig already holds.
		if (StoreConfig.isTutorialFinished) {
			StoreConfig.signupCount = Prefs.getInt(this, "signup");
		}

		SoundEffects.init(this);
		initStep++;

		MusicPlayer.prepareLevelMusic(this);
		initStep++;

		// Textures load before the weapons below, because each weapon's icon is looked up by name
		// with getSprite.
		TextureLibrary.loadAllTextures(this);

		// DataStore.init comes before the catalog loads and before DataStore.load.
		DataStore.init(this);

		ShopCatalog.loadItems();
		WeaponStats.init();
		Inventory.load();
		LevelData.loadLevels();
		DataStore.load();

		PlayerProfile.initProfile();
		AchievementManager.reset();

		// Weapon stats are rebuilt in code on every load. Each weapon starts with a full clip
		// (bulletsInClip = clipSize), and its gun image shares the icon sprite.
		WeaponCatalog.ak = new WeaponData();
		WeaponCatalog.ak.name = "AK";
		WeaponCatalog.ak.accuracy = 11;
		WeaponCatalog.ak.fireRate = 13;
		WeaponCatalog.ak.stability = 13;
		WeaponCatalog.ak.power = 10;
		// The price comes from WeaponStats.getPrice, and WeaponStats.init has already run above.
		WeaponCatalog.ak.cashPrice = WeaponStats.getPrice(42);
		WeaponCatalog.ak.maxBullets = 999;
		WeaponCatalog.ak.clipSize = 40;
		WeaponCatalog.ak.bulletsInClip = WeaponCatalog.ak.clipSize;
		WeaponCatalog.ak.icon = TextureLibrary.getSprite("3_smalltexture");
		WeaponCatalog.ak.gunImage.texture = WeaponCatalog.ak.icon;

		WeaponCatalog.ump = new WeaponData();
		WeaponCatalog.ump.name = "UMP";
		WeaponCatalog.ump.accuracy = 10;
		WeaponCatalog.ump.fireRate = 9;
		WeaponCatalog.ump.stability = 11;
		WeaponCatalog.ump.power = 4;
		WeaponCatalog.ump.cashPrice = WeaponStats.getPrice(24);
		WeaponCatalog.ump.maxBullets = 999;
		WeaponCatalog.ump.clipSize = 25;
		WeaponCatalog.ump.bulletsInClip = WeaponCatalog.ump.clipSize;
		WeaponCatalog.ump.icon = TextureLibrary.getSprite("2_smalltexture");
		WeaponCatalog.ump.gunImage.texture = WeaponCatalog.ump.icon;

		WeaponCatalog.m249 = new WeaponData();
		WeaponCatalog.m249.name = "M249";
		WeaponCatalog.m249.accuracy = 11;
		WeaponCatalog.m249.fireRate = 10;
		WeaponCatalog.m249.stability = 13;
		WeaponCatalog.m249.power = 8;
		WeaponCatalog.m249.cashPrice = WeaponStats.getPrice(83);
		WeaponCatalog.m249.maxBullets = 999;
		WeaponCatalog.m249.clipSize = 45;
		WeaponCatalog.m249.bulletsInClip = WeaponCatalog.m249.clipSize;
		WeaponCatalog.m249.icon = TextureLibrary.getSprite("5_smalltexture");
		WeaponCatalog.m249.gunImage.texture = WeaponCatalog.m249.icon;

		WeaponCatalog.m4 = new WeaponData();
		WeaponCatalog.m4.name = "M4";
		WeaponCatalog.m4.accuracy = 11;
		WeaponCatalog.m4.fireRate = 10;
		WeaponCatalog.m4.stability = 10;
		WeaponCatalog.m4.power = 7;
		WeaponCatalog.m4.cashPrice = WeaponStats.getPrice(55);
		WeaponCatalog.m4.maxBullets = 999;
		WeaponCatalog.m4.clipSize = 40;
		WeaponCatalog.m4.bulletsInClip = WeaponCatalog.m4.clipSize;
		WeaponCatalog.m4.icon = TextureLibrary.getSprite("4_smalltexture");
		WeaponCatalog.m4.gunImage.texture = WeaponCatalog.m4.icon;

		WeaponCatalog.m82a1 = new WeaponData();
		WeaponCatalog.m82a1.name = "M82A1";
		WeaponCatalog.m82a1.accuracy = 14;
		WeaponCatalog.m82a1.fireRate = 9;
		WeaponCatalog.m82a1.stability = 9;
		WeaponCatalog.m82a1.power = 13;
		WeaponCatalog.m82a1.cashPrice = WeaponStats.getPrice(79);
		WeaponCatalog.m82a1.maxBullets = 999;
		WeaponCatalog.m82a1.clipSize = 20;
		WeaponCatalog.m82a1.bulletsInClip = WeaponCatalog.m82a1.clipSize;
		WeaponCatalog.m82a1.icon = TextureLibrary.getSprite("7_smalltexture");
		WeaponCatalog.m82a1.gunImage.texture = WeaponCatalog.m82a1.icon;

		// Only the stored flag is cleared. StoreConfig.isFirstPlay stays true for the rest of this
		// session.
		if (StoreConfig.isFirstPlay) {
			Prefs.putBoolean(this, "is_first_play", false);
		}
		// isLoaded and activity are set only after every step above has returned. An exception
		// earlier leaves both unset.
		GameConfig.isLoaded = true;
		activity = this;
	}

	public static void sendStateOne() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(100);
		}
	}

	public static void sendStateTwo() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(200);
		}
	}

	public static void sendStateFour() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(400);
		}
	}

	/**
	 * The gold amount rides in arg1 and becomes the 60000 toast.
	 */
	public static void showGoldToast(int gold) {
		if (messageHandler != null) {
			Message msg = new Message();
			msg.what = 60000;
			msg.arg1 = gold;
			messageHandler.sendMessage(msg);
		}
	}

	public static void sendStateSix() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(600);
		}
	}

	/**
	 * Code 107 shows the normal-mode toast, and 101 in showClickMode shows the click-mode toast.
	 */
	public static void showNormalMode() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(107);
		}
	}

	public static void showClickMode() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(101);
		}
	}

	private Dialog exitDialog;

	@Override
	protected final void initView() {
		// instance is set before any dialog is built, because the handler cases use it as their
		// context.
		instance = this;
		setContentView(R.layout.game_view);
		replicaView = (ReplicaView) findViewById(R.id.replica_view);
		replicaView.setKeepScreenOn(true);

		// The exit dialog is built once here and reused each time the back key is pressed in state
		// 0.
		exitDialog = new AlertDialog.Builder(this)
				.setTitle("退出游戏")
				.setMessage("你确定退出游戏嘛吗？")
				.setIcon(R.drawable.icon)
				.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog,
									int which) {
								// Saving and closing the database happen only after a completed
								// onLoadGame.
								if (GameConfig.isLoaded) {
									LevelData.saveAllLevels();
									Inventory.save();
									DataStore.save();
									// The database is closed only after all three saves.
									if (DataStore.database != null) {
										DataStore.database.close();
									}
									if (!PlayerProfile.isSignUp) {
										// Pre-increment updates StoreConfig.signupCount in
										// memory and stores the new value, so 1 is saved as 2;
										// nothing is stored while the index is negative or signup
										// is done.
										if (StoreConfig.signupCount >= 0) {

											Prefs.putInt(
													GameActivity.this,
													"signup",
													++StoreConfig.signupCount);

										}
									}
									// The click mode is stored so onLoadGame can restore it on the
									// next launch.
									Prefs.putBoolean(
											GameActivity.this,
											"is_click_mode",
											GameConfig.isClickMode);

									if (GameConfig.isClickMode) {
										ControlModeManager.getInstance().applyNormalMode();
									} else {
										ControlModeManager.getInstance().applyClickMode();
									}
								}

								// The process ends whether or not saving ran.
								System.exit(0);
							}
						})
				.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog,
									int which) {
								exitDialog.dismiss();
							}
						}).create();

		// Whichever of initView and initGame runs first creates the dialog, and the other finds it
		// already there.
		ensureProgressDialog();

	}

	/**
	 * This does nothing while a dialog exists. Otherwise it creates an indeterminate dialog with a
	 * custom view.
	 */
	private void ensureProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);

			LayoutInflater layoutInflater = getLayoutInflater();
			View progressView = layoutInflater.inflate(R.layout.layout, null);

			progressDialog.setView(progressView);

		}

	}

	@Override
	public final void onLoadFinished() {
		loadingScreen.detach();
		loadingScreen = null;

		// The loading music and the loading background texture are released, since the loading
		// screen is now gone.
		MusicPlayer.stopLoadingMusic();

		TextureManager.getInstance().release(TextureLibrary.loadingBackground);

		// The controllers are built on gameScene, which onShowLoading creates, so that callback
		// must have run first.
		GameContext.battleController = new ButtonController(gameScene, this);
		GameContext.panelController = new PanelController(gameScene, this);
		GameContext.hud = new HudController(gameScene);

		// The game opens on the main panel, with the battle node built but hidden.
		GameContext.battleController.battleNode.refresh();
		GameContext.panelController.mainPanel.setVisible(true);
		GameContext.battleController.battleNode.setVisible(false);

		gameScene.add(ControlModeManager.getInstance().controlNode);
		GameContext.activity = this;
		// There are three cases. With no active hints and the tutorial unfinished, hints are
		// registered and started. With no hints and the tutorial done, the manager is paused. With
		// active hints, the manager is paused, the game is entered and the tutorial is marked
		// finished.
		if (!WaveManager.getInstance().hasActiveHints()) {
			if (!StoreConfig.isTutorialFinished) {
				WaveManager.getInstance().registerHints();
				gameScene.add(WaveManager.getInstance().timer);
				// First start: the tutorial's hints begin.
				WaveManager.getInstance().start();
			} else {
				StoreConfig.isTutorialFinished = true;
				WaveManager.getInstance().pause();
			}
		} else {
			WaveManager.getInstance().pause();
			GameContext.enterGame();
			StoreConfig.isTutorialFinished = true;
		}
		// This is the same track that onResume plays in state 0.
		MusicPlayer.playLevelMusic(99);
		// The signup prompt goes out only when signupCount is exactly 1 and signup is not done.
		if (StoreConfig.signupCount == 1 && !PlayerProfile.isSignUp) {
			sendStateTwo();
		}
		if (!Validator.isValid()) {
			if (messageHandler != null) {
				messageHandler.sendEmptyMessage(700);
			}
		}

	}

	@Override
	public final void onPrepareLoading(GL10 gl) {
		// Singletons are reset and released so that a repeat load starts from fresh instances and
		// initStep counts from 0.
		initStep = 0;
		SceneManager.reset();
		WaveManager.reset();

		AscensionManager.destroyInstance();
		ResourceLoader.release();
		BulletManager.reset();
		StateHolder.releaseInstance();
		PathManager.releaseInstance();
		SupplyManager.clearInstance();
		AttackManager.reset();
		BattleUi.clearInstance();
		// The loading-screen texture is loaded with the GL handle this callback receives.
		TextureLibrary.loadLoadingScreen(this, gl);
		MusicPlayer.prepareLoadingMusic(this);
		loadingScreen = new AchievementScreen();

	}

	@Override
	public final void onShowLoading() {
		SceneManager.reset();
		// The scene is reset again before the "2d" scene is created. gameScene is kept for
		// onLoadFinished, over a black background.
		gameScene = SceneManager.getInstance().createScene("2d");
		SceneManager.getInstance().setBackgroundColor(0.0f, 0.0f, 0.0f);
		loadingScreen.init(gameScene.getRootNode().createChild());
		MusicPlayer.playLoadingMusic();
	}

	@Override
	public final void onExit() {
		// All three saves share one try, so a failure in DataStore.save skips the other two. The
		// database is still closed and the process still exits.
		try {

			DataStore.save();
			LevelData.saveAllLevels();
			Inventory.save();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (DataStore.database != null) {
			DataStore.database.close();
		}
		System.exit(0);
	}

	@Override
	protected final void initGame() {
		// This passes the activity to the native side before any other setup.
		jniPassHander(this);

		EngineConfig.debug = false;

		EngineConfig.frameInterval = 100;

		DebugFlags.showFrameRate = false;
		DebugFlags.logEnabled = false;

		setGameCallback(this);

		ensureProgressDialog();

		// *** Set the correct screen size ***
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The diagonal is in inches, from pixels divided by dpi per axis. For example, 720×1280 px
		// at 320 dpi gives 2.25 and 4.0 inches, and sqrt(5.0625 + 16) ≈ 4.59.
		float screenWidthInInches = dm.widthPixels / dm.xdpi;
		float screenHeightInInches = dm.heightPixels / dm.ydpi;
		GameConfig.screenSize = (float) Math.sqrt(Math.pow(screenWidthInInches, 2)
				+ Math.pow(screenHeightInInches, 2));

		GameContext.listener = new GameListener(this);

		// A new purchase manager is created and initialised on every initGame.
		purchaseManager = new PurchaseManager();
		purchaseManager.initPurchase(this);

		com.a.a.a.a_2.c(this);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Back opens the exit dialog only in state 0. In other states this method returns false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (GameConfig.state == 0) {
				exitDialog.show();
				return true;
			}
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Home, menu and search are consumed here and go no further.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.a.a.a.a_2.a(this);
		MusicPlayer.pauseAllMusic();

		// Pausing during state 100 switches to state 200, shows the pause panel, pauses the battle
		// node and hides the HUD.
		if (GameConfig.state == 100) {
			GameConfig.state = 200;
			GameContext.panelController.pausePanel.show();
			GameContext.battleController.battleNode.pause();
			WaveManager.getInstance().resume();
			BattleUi.getInstance().hideHud();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		com.a.a.a.a_2.b(this);
		// Music restarts only for state 0, which plays the same track as onLoadFinished, or for
		// states 200 and 500, which play the current level's track. Other states stay silent.
		if (GameConfig.state == 0) {
			MusicPlayer.playLevelMusic(99);
		} else if (GameConfig.state == 200
				|| GameConfig.state == 500) {
			MusicPlayer.playLevelMusic(LevelData.currentLevel);
		}

	}

	private static ProgressDialog progressDialog;

	/**
	 * A missing dialog is recreated, its message is set, and it is shown only when not already
	 * visible.
	 */
	public final void showProgress(String content) {
		if (progressDialog == null) {
			ensureProgressDialog();
		}
		if (progressDialog != null) {
			progressDialog.setMessage(content);
		}

		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.show();
		}
	}

	/**
	 * The reference is nulled after dismissing, so the next showProgress builds a new dialog
	 * through ensureProgressDialog.
	 */
	public static void dismissProgress() {

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Code 30000 leads to the success toast and the store refresh.
	 */
	public static void giftSuccess() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(30000);
		}
	}

	/**
	 * Asks the player to rate the game, on the UI thread; the answer is kept in
	 * PlayerProfile.isRated, so a rated game is not asked again.
	 */
	public static void showRateDialog() {
		// Without a handler the prompt is skipped. Otherwise the dialog is built inside a posted
		// Runnable on the handler's thread.
		if (messageHandler == null) {
			return;
		}
		messageHandler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(instance)
						.setTitle("给游戏评分")
						.setMessage("喜欢这个游戏吗？给我们评个分吧！")
						.setIcon(R.drawable.icon)
						.setPositiveButton("评分",
								new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog,
											int which) {
										// isRated is saved before the store is opened, so it stays
										// true even when no app can handle the market URI. That
										// failure is only printed.
										PlayerProfile.isRated = true;
										DataStore.save();
										try {
											instance.startActivity(new Intent(Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ instance.getPackageName())));
										} catch (ActivityNotFoundException e) {
											e.printStackTrace();
										}
									}
								})
						.setNegativeButton("以后再说", null).show();
			}
		});
	}

	/**
	 * Code 500 opens the gift-ID dialog.
	 */
	public static void showGiftInput() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(500);
		}
	}

	public static void giftFailed() {
		if (messageHandler != null) {
			messageHandler.sendEmptyMessage(40000);
		}
	}

	/**
	 * Called once in initGame with this activity.
	 */
	private native void jniPassHander(Activity activity);
}
