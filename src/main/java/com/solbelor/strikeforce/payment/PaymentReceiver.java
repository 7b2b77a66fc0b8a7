package com.solbelor.strikeforce.payment;

import android.content.Context;

import com.solbelor.pay.FelpayReceiver;
import com.solbelor.pay.PayResult;
import com.solbelor.strikeforce.R;
import com.solbelor.strikeforce.config.PriceTable;
import com.solbelor.strikeforce.data.StoreManager;
import com.solbelor.strikeforce.view.scene.menu.Tracker;
import com.solbelor.strikeforce.game.GameData;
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
        if (paramInt < 0 || paramInt >= PriceTable.prices.length
                || PriceTable.prices[paramInt] == null
                || PriceTable.prices[paramInt].length == 0) {
            return;
        }
        float gold = PriceTable.prices[paramInt][0];
        if (StoreManager.instance == null) {
            StoreManager.initialize(context);
            StoreManager.refresh();
            GameData.goldPurchased = true;
            GameData.addGold((int) gold);
        } else {
            GameData.goldPurchased = true;
            GameData.addGold((int) gold);
            Tracker.report();

            ToastUtil.show(context, R.string.buy_gold_success);
        }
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
