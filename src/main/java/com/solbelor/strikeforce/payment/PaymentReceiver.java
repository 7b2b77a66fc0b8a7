/*
 * Turns a payment result into gold: the item index picks a row of the price table, whose first
 * value is added to the player's gold, and the player is marked as a buyer. An unset table falls
 * back to the defaults. If the data store is not yet open, it is opened and loaded first, and the
 * store refresh and success toast are skipped.
 */
package com.solbelor.strikeforce.payment;

import android.content.Context;

import com.solbelor.pay.FelpayReceiver;
import com.solbelor.pay.PayResult;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.config.PriceTable;
import com.solbelor.strikeforce.data.DataStore;
import com.solbelor.strikeforce.game.GameContext;
import com.solbelor.strikeforce.profile.PlayerProfile;
import com.solbelor.util.ToastUtil;
import com.flurry.android.f;

public class PaymentReceiver extends FelpayReceiver {
    @Override
    public void onPaymentResult(Context context, PayResult param) {
        grantGold(context, param.itemIndex);
    }

    private void grantGold(Context context, int paramInt) {
        if (PriceTable.prices == null) {
            restorePriceTable();
        }
        // A negative or too-large index, or a null or empty row, returns without granting
        // anything.
        if (paramInt < 0 || paramInt >= PriceTable.prices.length
                || PriceTable.prices[paramInt] == null
                || PriceTable.prices[paramInt].length == 0) {
            return;
        }
        float gold = PriceTable.prices[paramInt][0];
        if (DataStore.database == null) {
            DataStore.init(context);
            DataStore.load();
            PlayerProfile.isBuyer = true;
            // The cast drops any fraction, so a price value of 99.9 grants 99 gold.
            PlayerProfile.addGold((int) gold);
        } else {
            PlayerProfile.isBuyer = true;
            PlayerProfile.addGold((int) gold);
            if (GameContext.menus.storeScene != null) GameContext.menus.storeScene.refreshItemCounts();

            ToastUtil.show(context, R.string.buy_gold_success);
        }
        // This runs after the gold is granted, so an exception here is only printed and the grant
        // stands.
        try {
            f.a("SUCCESS BANK " + gold + "_gold");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Falls back to the default price table
    private void restorePriceTable() {
        PriceTable.prices = PriceTable.defaultPrices;
    }

}
