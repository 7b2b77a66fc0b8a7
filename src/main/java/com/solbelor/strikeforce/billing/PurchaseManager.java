/*
 * Wraps the purchase SDK singleton. initPurchase registers the app info and a PurchaseListener
 * bound to the activity. orderItem then places orders through that same listener, so initPurchase
 * must run first.
 */
package com.solbelor.strikeforce.billing;

import android.app.Activity;

import com.solbelor.pay.PayOrder;

import mm.purchasesdk.Purchase;

public final class PurchaseManager
{

    private Purchase purchase;

    private PurchaseListener listener;

    Activity activity;
    
    public final void initPurchase(Activity activity)
    {
        this.activity = activity;
        listener = new PurchaseListener(this.activity);
        purchase = Purchase.getInstance();

        try
        {
            purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            purchase.init(activity, listener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }

    /**
     * Passes order.payload as the order code and prints any failure. The reward is applied later,
     * in the listener's onBillingFinish.
     */
    public final void orderItem(PayOrder order)
    {
        try
        {
            purchase.order(activity, order.payload, listener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
