/*
 * Asks the player to confirm a purchase and then carries it out. open stores a purchase type, a
 * currency code and a slot, fills the title, price text and one currency icon, and shows the
 * dialog. When OK is tapped, the listener reads those fields back. It hands levels, upgrade-scene
 * items and store slots to their scenes, and unlocks and saves guns itself, opening the no-money
 * dialog when the balance is too low. open must run before OK so that the fields hold the current
 * purchase, and OK always ends by reporting hints 3 and 8 to WaveManager and dismissing.
 */
package com.solbelor.strikeforce.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.audio.SoundEffects;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.gunplay.WeaponData;
import com.solbelor.strikeforce.catalog.Inventory;
import com.solbelor.strikeforce.tutorial.WaveManager;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.strikeforce.shop.UpgradePanel;
import com.solbelor.strikeforce.texture.TextureLibrary;
import com.solbelor.strikeforce.wave.level.LevelData;

public final class BuyConfirmDialog extends Dialog
{
    private Context context;
    private TextView titleView;
    private TextView priceView;
    private ImageView cashIcon;
    private ImageView goldIcon;
    private Button okButton;
    private Button cancelButton;
    /**
     * Purchase kind, set by open and read by the OK listener: 0 level, 1 gun, 2 bought through
     * upgradeScene, 3 store slot. Any other value only plays the sound, reports the hints and
     * dismisses.
     */
    private int type;
    // 100 means the price is paid in cash, any other value in gold
    private int currency;
    private int price;
    /**
     * Store slot passed to storeScene.buyItem, and only for type 3 paid in gold. The other types
     * ignore it.
     */
    private int slot;

    public BuyConfirmDialog(Context context)
    {
        // The style is applied by the super constructor. setContentView must come before the
        // findViewById calls below, which would otherwise return null.
        super(context, R.style.customized_dialog);

        this.context = context;

        setContentView(R.layout.confirmbuy_dialog);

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

                // type and currency hold the values from the latest open call. Before any open
                // both are 0, which takes the level branch with gold.
                switch (type)
                {
                    case 0:
                    {
                        // Only the gold case acts. With currency 100 this branch buys nothing and
                        // falls through to the hints and dismiss.
                        if (currency != 100)
                        {
                            GameContext.menus.levelScene.purchaseLevel();
                        }
                        break;
                    }
                    case 1:
                    {
                        if (currency == 100)
                        {
                            // The charge is taken from Inventory.weaponInHand when OK is tapped,
                            // not from the stored price. Inventory.weaponInHand must still be the
                            // gun whose price open() displayed.
                            final UpgradePanel gunShop = GameContext.panelController.gunShop;
                            boolean purchased;
                            final WeaponData weaponInHand = Inventory.weaponInHand;
                            // With cash 150 and a cashPrice of 200, the no-money dialog opens with
                            // code 0 and amount 200, and the gun stays locked.
                            if (PlayerProfile.cash < weaponInHand.cashPrice)
                            {
                                // Code 0 makes NoMoneyDialog show its cash title and icon. The
                                // null callback is stored there.
                                GameContext.dialogs.noMoneyDialog.open(0, weaponInHand.cashPrice, null);
                            }
                            else
                            {
                                // The gun is unlocked and the shop lists are refreshed before
                                // the weapon is saved.
                                weaponInHand.unlocked = true;
                                gunShop.refreshSelectedItem();
                                gunShop.refreshBuyButtons();
                                GameContext.panelController.menuBar.upgradesButton.setTexture(TextureLibrary
                                        .getSprite("btn_upgrades"));
                                // Cash is deducted only when DataStore.save returns true.
                                purchased = DataStore.save(weaponInHand);
                                if (purchased)
                                {
                                    // A negative amount subtracts, so cash 500 and a cashPrice of
                                    // 200 leave 300.
                                    PlayerProfile.addCash(-weaponInHand.cashPrice);
                                }
                            }
                        }
                        else
                        {
                            final UpgradePanel gunShop = GameContext.panelController.gunShop;
                            final WeaponData weaponInHand = Inventory.weaponInHand;
                            // Mirrors the cash branch using gold and goldPrice, and passes code 1
                            // so the no-money dialog's OK offers a gold pack.
                            if (PlayerProfile.gold < weaponInHand.goldPrice)
                            {
                                GameContext.dialogs.noMoneyDialog.open(1, weaponInHand.goldPrice, null);
                            }
                            else
                            {
                                weaponInHand.unlocked = true;
                                gunShop.refreshSelectedItem();
                                gunShop.refreshBuyButtons();
                                GameContext.panelController.menuBar.upgradesButton.setTexture(TextureLibrary
                                        .getSprite("btn_upgrades"));
                                final boolean purchased = DataStore.save(weaponInHand);
                                if (purchased)
                                {
                                    PlayerProfile.addGold(-weaponInHand.goldPrice);
                                }
                            }
                        }
                        break;
                    }
                    case 2:
                    {
                        if (currency == 100)
                        {
                            // No argument is passed, so the price and slot given to open play no
                            // part in this call.
                            GameContext.menus.upgradeScene.buyWithCash();
                        }
                        else
                        {
                            GameContext.menus.upgradeScene.buyWithGold();
                        }
                        break;
                    }
                    case 3:
                    {
                        if (currency != 100)
                        {
                            // slot from open picks the store item to buy.
                            GameContext.menus.storeScene.buyItem(slot);
                        }
                        break;
                    }
                }
                // Runs for every type, including when a balance check failed and the no-money
                // dialog was opened instead.
                WaveManager.getInstance().onHintDone(3);
                WaveManager.getInstance().onHintDone(8);
                // Dismiss comes last. A no-money dialog opened above is a separate Dialog and
                // stays on screen.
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
    }

    /**
     * price is displayed only for types 2 and 3. Types 0 and 1 show the price read from LevelData
     * or Inventory.weaponInHand at this moment. currency 100 selects cash.
     */
    public final void open(int type, int currency, int price, int slot)
    {
        // All four arguments are stored first because the OK listener reads them after show
        // returns.
        this.type = type;
        this.currency = currency;
        this.price = price;
        this.slot = slot;

        // Both icons are hidden first so that only the one chosen below shows. An unknown type, or
        // type 3 with cash, leaves neither icon visible and keeps the previous price text.
        this.cashIcon.setVisibility(View.GONE);
        this.goldIcon.setVisibility(View.GONE);

        switch (this.type)
        {
            case 0:
            {
                this.titleView.setText(this.context.getText(R.string.buy_level));
                if (currency == 100)
                {
                    // A cash level shows the current level's requiredScore and a gold level its
                    // enemyCount. LevelData.currentLevel must be a valid index into
                    // LevelData.levels.
                    this.priceView.setText("" + LevelData.levels[LevelData.currentLevel].requiredScore);
                    this.cashIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.priceView.setText("" + LevelData.levels[LevelData.currentLevel].enemyCount);
                    this.goldIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1:
            {
                this.titleView.setText(this.context.getText(R.string.buy_gun));

                if (currency == 100)
                {

                    // Inventory.weaponInHand must be non-null here. Its price is read now and read
                    // again when OK is tapped.
                    this.priceView.setText("" + Inventory.weaponInHand.cashPrice);
                    this.cashIcon.setVisibility(View.VISIBLE);
                }
                else
                {

                    this.priceView.setText("" + Inventory.weaponInHand.goldPrice);
                    this.goldIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 2:
            {
                this.titleView.setText(this.context.getText(R.string.buy_accessory));
                if (currency == 100)
                {

                    this.priceView.setText("" + price);
                    this.cashIcon.setVisibility(View.VISIBLE);
                }
                else
                {

                    this.priceView.setText("" + price);
                    this.goldIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3:
            {
                this.titleView.setText(this.context.getText(R.string.buy_accessory));
                if (currency != 100)
                {
                    this.priceView.setText("" + price);
                    this.goldIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        // The views are filled before show, so for types 0 to 2 the dialog appears with the new
        // text.
        super.show();
    }
}
