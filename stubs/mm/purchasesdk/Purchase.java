package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the billing SDK, which this project doesn't hold: every order is answered unpaid
 * (ORDER_UNPAID through onBillingFinish), unless a test has called answerNextOrderPaid().
 */
public final class Purchase {

	/** A paid order; billing/PurchaseListener grants the item for it. */
	public static final int ORDER_PAID = 102;
	/** An unpaid order; billing/PurchaseListener grants nothing for it. */
	public static final int ORDER_UNPAID = 401;

	private static final Purchase instance = new Purchase();

	private boolean payNext;

	public static Purchase getInstance() {
		return instance;
	}

	public static String getReason(int code) {
		return code == ORDER_PAID ? "paid" : code == ORDER_UNPAID ? "unpaid (billing stand-in)" : "code " + code;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
	}

	/** Answers at once on the calling thread, with the paycode in info under "Paycode". */
	public void order(Context context, String paycode, OnPurchaseListener listener) {
		int code = payNext ? ORDER_PAID : ORDER_UNPAID;
		payNext = false;
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		listener.onBillingFinish(code, info);
	}

	/** For tests only (no game code calls it): the next order is answered paid. */
	public void answerNextOrderPaid() {
		payNext = true;
	}
}
