package com.solbelor.gift.error;

/** Stand-in for the gift service's error: the code is unknown or already used. */
public class GiftException extends Exception {

	public GiftException(String message) {
		super(message);
	}
}
