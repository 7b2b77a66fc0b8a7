/*
 * Plain data holder for one payment order's fields.
 */
package com.solbelor.pay;

public final class PayOrder {

	public String orderNo;
	public String productId;
	public String payload;

	public float amount;
	public int quantity;
	public String currency;
	public int status;
}
