/*
 * Base Logger that gates output through isEnabled and formats messages behind a class-name tag.
 */
package com.solbelor.logging;

public abstract class BaseLogger implements Logger {

	protected abstract void write(Class<?> clazz, Object... msgs);

	@Override
	public void log(Class<?> clazz, Object... msgs) {
		if (isEnabled()) {
			write(clazz, msgs);
		}
	}

	public boolean isEnabled() {
		return true;
	}

	public String getTag(Class<?> clazz) {
		return "[" + clazz.getSimpleName() + "]:";
	}

	/**
	 * One message gives "[Foo]:msg"; several get a trailing space each, e.g. "[Foo]:a 1 ", and
	 * none gives "[Foo]:".
	 */
	public String format(Class<?> clazz, Object... msgs) {
		if (msgs.length == 1) {
			return getTag(clazz) + msgs[0];
		} else {
			StringBuilder sb = new StringBuilder();

			sb.append(getTag(clazz));

			for (Object msg : msgs) {
				sb.append(msg).append(' ');
			}
			return sb.toString();
		}
	}

}
