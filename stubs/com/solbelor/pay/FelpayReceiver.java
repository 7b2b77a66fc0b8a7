package com.solbelor.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the maker's pay service receiver. The service's broadcast format isn't in the first
 * commit, so no broadcast becomes a payment here: onPaymentResult is called only by a test.
 */
public abstract class FelpayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	public abstract void onPaymentResult(Context context, PayResult param);
}
