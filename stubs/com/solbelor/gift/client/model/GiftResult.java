package com.solbelor.gift.client.model;

/** Stand-in for the gift service's answer: amount to credit, type 0 cash or 1 gold. */
public class GiftResult {

	public int amount;
	public int type;

	public GiftResult(int amount, int type) {
		this.amount = amount;
		this.type = type;
	}
}
