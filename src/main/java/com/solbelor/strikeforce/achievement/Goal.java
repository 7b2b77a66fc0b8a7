/*
 * Base for achievement goals: a texture name, a done flag and a test.
 */
package com.solbelor.strikeforce.achievement;

public abstract class Goal {
	public String resourceName;
	public boolean done = false;

	public abstract boolean isMet();
}
