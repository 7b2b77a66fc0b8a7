package com.solbelor.pay;

/** Stand-in for the maker's pay service result: the item that was paid for. */
public class PayResult {

	public int itemIndex;
}
