/*
 * Callbacks from TextToggleButton: onActivate on a switch-on click, onDeactivate on showOff.
 */
package com.solbelor.strikeforce.shop;

public interface ToggleListener
{
	public void onActivate();

	public void onDeactivate();
}
