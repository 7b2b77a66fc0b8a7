/*
 * Holds the shared Logger, initially a DefaultLogger, which callers may replace.
 */
package com.solbelor.logging;

public class LogManager {
	public static Logger logger = new DefaultLogger();
}
