package mm.purchasesdk;

import java.util.HashMap;

/** Stand-in for the billing SDK's listener interface, with the callbacks that billing/PurchaseListener implements. */
public interface OnPurchaseListener {

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);

	void onQueryFinish(int code, HashMap info);

	void onUnsubscribeFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();
}
