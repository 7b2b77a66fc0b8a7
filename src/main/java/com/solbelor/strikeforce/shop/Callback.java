/*
 * Generic no-argument action; the type parameter T is not used by run.
 */
package com.solbelor.strikeforce.shop;

public interface Callback<T>
{
	public abstract void run();
}
