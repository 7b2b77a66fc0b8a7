/*
 * Contract for logging messages tagged by the class that emits them.
 */
package com.solbelor.logging;

public interface Logger {

	public void log(Class<?> clazz, Object... msgs);
}
