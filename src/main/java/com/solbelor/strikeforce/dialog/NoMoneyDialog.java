/*
 * Reports that a purchase cannot be afforded and acts on the player's choice. open records the
 * currency code and the full price, fills the title, amount and icon for codes 0 and 1, and shows
 * the dialog. OK with code 1 compares that price with PlayerProfile.gold at tap time to pick a
 * tier for storeScene.buyGold. For any other code it first restores the previous weapon and resets
 * the title scene, battle UI and ascension state. It then chooses the store transition by
 * checking, in turn, whether the battle node, the title root or the store root is visible. The
 * store becomes touchable and GameConfig.state becomes 5 only when the fade finishes.
 */
package com.solbelor.strikeforce.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.glengine3d.core.animation.AnimationListener;
import com.solbelor.glengine3d.core.animation.Animator;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.ascension.AscensionManager;
import com.solbelor.strikeforce.audio.MusicPlayer;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.config.GameConfig;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.WeaponSelector;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.BattleUi;
import com.solbelor.strikeforce.shop.Callback;
import com.solbelor.strikeforce.store.StoreConfig;

/**
 * Shown when the player cannot afford something. For gold, OK buys a gold pack. For any other
 * currency, OK ends the round and moves to the store, with or without a fade.
 */
public final class NoMoneyDialog extends Dialog
{
    public static int[][] priceTable = { { 8, 2 }, { 20, 5 }, { 50, 10 }, { 100, 15 } };

    private Context context;
    private TextView titleView;
    private TextView priceView;
    private ImageView cashIcon;
    private ImageView goldIcon;
    private Button okButton;
    private Button cancelButton;
    public Callback callback;

    /**
     * Full price passed to open, not the shortfall. The OK handler subtracts PlayerProfile.gold
     * itself.
     */
    private int amount;
    /**
     * open handles 0 as cash and 1 as gold. The OK handler treats every value other than 1 the way
     * it treats cash.
     */
    private int currencyType;

    public NoMoneyDialog(Context context)
    {
        super(context, R.style.customized_dialog);
        setContentView(R.layout.no_money_dialog);
        this.titleView = (TextView) findViewById(R.id.title);
        this.priceView = (TextView) findViewById(R.id.price);
        this.cashIcon = (ImageView) findViewById(R.id.cash);
        this.goldIcon = (ImageView) findViewById(R.id.gold);
        this.okButton = (Button) findViewById(R.id.btnOk);
        this.cancelButton = (Button) findViewById(R.id.btnCancel);
        this.okButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View paramView)
            {
                SoundEffects.playSound(SoundEffects.clickSoundId);
                if (currencyType == 1)
                {
                    // pick the smallest gold pack that covers the missing gold, else the largest
                    int i = 3;
                    int j = amount;
                    // k is the gold still missing, so amount 30 with 12 gold gives 18. It is
                    // measured when OK is tapped, so gold gained since open lowers it. When k is
                    // zero or negative, tier 0 is taken as soon as its first entry is at least k.
                    int k = j - PlayerProfile.gold;

                    // Exactly four rows are scanned in order, so StoreConfig.tierRewards needs at
                    // least four. With k = 18, the first row whose [0] entry is 18 or more sets i.
                    for (int m = 0; m < 4; m++)
                    {
                        if (StoreConfig.tierRewards[m][0] >= k)
                        {
                            i = m;
                            break;
                        }
                    }
                    GameContext.menus.storeScene.buyGold(i);
                    // The return skips the dismiss at the end of the handler, so the dialog stays
                    // shown while buyGold runs.
                    return;
                }
                else
                {

                    // When set, previousWeapon replaces the gun in hand and is then cleared, so
                    // the swap happens only once. BattleUi is told to select and reset that gun.
                    if (WeaponSelector.previousWeapon != null)
                    {
                        Inventory.weaponInHand = WeaponSelector.previousWeapon;
                        WeaponSelector.previousWeapon = null;

                        BattleUi.getInstance().selectWeapon(Inventory.weaponInHand);
                        BattleUi.getInstance().resetGun();
                    }
                    // These resets run before any transition, whichever node is visible.
                    MusicPlayer.stopLoadingMusic();
                    GameContext.menus.titleScene.reset();
                    BattleUi.getInstance().finishRound();
                    AscensionManager.getInstance().reset();

                    // Which transition runs depends on what is shown. A battle is faded out, a
                    // title page is faded out, and otherwise the store is only refreshed, and only
                    // if it is already shown.
                    if (GameContext.battleController.battleNode.isVisible() == true)
                    {
                        // The store is made visible and its counts refreshed before the fade
                        // starts, so it is drawn while its colour rises. The battle node is hidden
                        // at once.
                        GameContext.menus.storeScene.root.setVisible(true);
                        GameContext.menus.storeScene.refreshItemCounts();
                        GameContext.battleController.battleNode.setVisible(false);

                        // The battle's fourth colour component goes from 1 to 0 while the store's
                        // goes from 0 to 1, so the two cross-fade.
                        Animator.getInstance().animateColor(
                                GameContext.battleController.battleNode,
                                new int[]
                                { 10 },
                                new float[][]
                                {
                                        { 1.0f, 1.0f, 1.0f, 1.0f },
                                        { 1.0f, 1.0f, 1.0f, 0.0f } });

                        Animator.getInstance().animateColor(
                                GameContext.menus.storeScene.root,
                                new int[]
                                { 10 },
                                new float[][]
                                {
                                        { 1.0f, 1.0f, 1.0f, 0.0f },
                                        { 1.0f, 1.0f, 1.0f, 1.0f } });

                        // Setup finishes only when the fade ends. The store then takes touches
                        // and the state becomes 5.
                        GameContext.menus.storeScene.root.setAnimationListener(new AnimationListener()
                        {

                            @Override
                            public final void onAnimationEnd()
                            {
                                // The store takes touches only from the end of the fade onwards,
                                // and state 5 is set at the same moment rather than when OK is
                                // tapped.
                                GameContext.menus.storeScene.root.setTouchable(true);
                                GameConfig.state = 5;

                                GameContext.menus.storeScene.root.clearAnimation();
                            }
                        });
                    }
                    else
                    {
                        // This path mirrors the battle path, except that the title scene's own
                        // animations are stopped before its fade begins.
                        if (GameContext.menus.titleScene.root.isVisible() == true)
                        {
                            GameContext.menus.storeScene.root.setVisible(true);
                            GameContext.menus.storeScene.refreshItemCounts();

                            GameContext.menus.titleScene.stopAnimations();

                            Animator.getInstance()
                                    .animateColor(
                                            GameContext.menus.titleScene.root,
                                            new int[]
                                            { 10 },
                                            new float[][]
                                            {
                                                    { 1.0f, 1.0f, 1.0f, 1.0f },
                                                    { 1.0f, 1.0f, 1.0f, 0.0f } });

                            Animator.getInstance()
                                    .animateColor(
                                            GameContext.menus.storeScene.root,
                                            new int[]
                                            { 10 },
                                            new float[][]
                                            {
                                                    { 1.0f, 1.0f, 1.0f, 0.0f },
                                                    { 1.0f, 1.0f, 1.0f, 1.0f } });

                            GameContext.menus.storeScene.root
                                    .setAnimationListener(new AnimationListener()
                                    {

                                        @Override
                                        public final void onAnimationEnd()
                                        {
                                            // Unlike the battle node, the title root is hidden
                                            // only here, so it stays drawn while its colour goes
                                            // to 0.
                                            GameContext.menus.titleScene.root.setVisible(false);
                                            GameContext.menus.storeScene.root.setTouchable(true);
                                            GameConfig.state = 5;

                                            GameContext.menus.storeScene.root.clearAnimation();
                                        }
                                    });
                        }
                        else
                        {
                            // If the store is not shown either, nothing happens here apart
                            // from the earlier resets and the dismiss.
                            if (GameContext.menus.storeScene.root.isVisible() == true)
                            {
                                // There is no fade here and GameConfig.state keeps its value. Only
                                // the counts and touchability change.
                                GameContext.menus.storeScene.refreshItemCounts();
                                GameContext.menus.storeScene.root.setTouchable(true);
                            }
                        }
                    }
                }
                // Reached by every non-gold path once its transition has been set up. Any fade
                // continues after the dialog is gone.
                dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View paramView)
            {
                SoundEffects.playSound(SoundEffects.clickSoundId);
                dismiss();
            }
        });

        // context is read only by open, so assigning it after the listeners is enough.
        this.context = context;
    }

    public final void open(int currencyType, int amount, final Callback paramCallback)
    {
        this.callback = paramCallback;

        this.cashIcon.setVisibility(View.GONE);
        this.goldIcon.setVisibility(View.GONE);
        // Codes other than 0 and 1 leave both icons hidden and keep the title and amount texts
        // from the previous call.
        switch (currencyType)
        {
            case 0:
            {
                this.titleView.setText(context.getText(R.string.no_cash));
                this.priceView.setText("" + amount);
                this.cashIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 1:
            {
                this.titleView.setText(context.getText(R.string.no_gold));
                this.priceView.setText("" + amount);
                this.goldIcon.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Both values are stored for the OK handler, which reads them when the button is tapped.
        this.amount = amount;
        this.currencyType = currencyType;

        super.show();
    }
}
