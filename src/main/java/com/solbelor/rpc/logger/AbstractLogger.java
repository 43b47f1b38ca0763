/*
 * Base Logger that checks isErrorEnabled or isInfoEnabled before passing each call to an abstract
 * Impl method, so subclasses only write output. By default errors pass and info messages are
 * dropped. Subclasses override the checks to change that. getTagString and getFormattedMsg build
 * the text the subclasses print.
 */
package com.solbelor.rpc.logger;

import com.solbelor.logger.Logger;

public abstract class AbstractLogger implements Logger {
	@Override
	public void error(Class<?> tagClass, Object... objs) {
		if (this.isErrorEnabled())
			this.errorImpl(tagClass, objs);
	}

	@Override
	public void error(Class<?> tagClass, Throwable t) {
		if (this.isErrorEnabled())
			this.errorImpl(tagClass, t);
	}

	@Override
	public void info(Class<?> tagClass, Object... objs) {
		if (this.isInfoEnabled())
			this.infoImpl(tagClass, objs);
	}

	@Override
	public void info(Class<?> tagClass, Throwable t) {
		if (this.isInfoEnabled())
			this.infoImpl(tagClass, t);
	}

	/**
	 * True if errors will be logged. Default is true.
	 */
	public boolean isErrorEnabled() {
		return true;
	}

	/**
	 * True if info messages will be logged. Default is false.
	 */
	public boolean isInfoEnabled() {
		return false;
	}

	/**
	 * Returns the string used as the prefix for every log message.
	 */
	public String getTagString(Class<?> tagClass) {
		// tagClass must not be null, since getSimpleName is called on it.
		return "[" + tagClass.getSimpleName() + "]:";
	}

	/**
	 * With exactly one object the result is the tag plus that object, so (Foo, "x") gives
	 * "[Foo]:x". Otherwise each object is followed by a space: ("a","b") gives "[Foo]:a b ", and
	 * no objects gives just the tag.
	 */
	public String getFormattedMsg(Class<?> tagClass, Object... objs) {
		if (objs.length != 1) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(getTagString(tagClass));
			for (Object obj : objs) {
				stringBuilder.append(obj);
				stringBuilder.append(' ');
			}
			return stringBuilder.toString();
		}

		return getTagString(tagClass) + objs[0];
	}

	protected abstract void errorImpl(Class<?> tagClass, Object... objs);

	protected abstract void errorImpl(Class<?> tagClass, Throwable t);

	protected abstract void infoImpl(Class<?> tagClass, Object... objs);

	protected abstract void infoImpl(Class<?> tagClass, Throwable t);
}
