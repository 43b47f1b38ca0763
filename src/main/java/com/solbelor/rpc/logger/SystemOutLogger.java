/*
 * Logger for plain Java: errors go to System.err and info goes to System.out, with throwables
 * printed as stack traces after the tag.
 */
package com.solbelor.rpc.logger;

public class SystemOutLogger extends AbstractLogger {

	@Override
	public void errorImpl(Class<?> tagClass, Object... objs) {
		System.err.println(getFormattedMsg(tagClass, objs));
	}

	/**
	 * printStackTrace() with no argument writes to System.err, so the tag and the trace land on
	 * the same stream.
	 */
	@Override
	public void errorImpl(Class<?> tagClass, Throwable t) {
		System.err.print(getTagString(tagClass));
		t.printStackTrace();
	}

	@Override
	public void infoImpl(Class<?> tagClass, Object... objs) {
		System.out.println(getFormattedMsg(tagClass, objs));
	}

	/**
	 * System.out is passed explicitly so the trace follows the tag rather than going to
	 * System.err.
	 */
	@Override
	public void infoImpl(Class<?> tagClass, Throwable t) {
		System.out.print(getTagString(tagClass));
		t.printStackTrace(System.out);
	}
}
