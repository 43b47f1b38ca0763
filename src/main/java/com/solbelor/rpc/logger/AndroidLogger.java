/*
 * Logger that writes to Android's Log under the fixed tag "super" and puts the class tag inside
 * the message instead.
 */
package com.solbelor.rpc.logger;

import android.util.Log;

public class AndroidLogger extends AbstractLogger{

	public static final String SUPER_TAG = "super";
	
	@Override
	public void errorImpl(Class<?> tagClass, Object... objs) {
		Log.e(SUPER_TAG,getFormattedMsg(tagClass, objs));
	}

	/**
	 * Passing the throwable to Log makes its stack trace follow the class tag in the same entry.
	 */
	@Override
	public void errorImpl(Class<?> tagClass, Throwable t) {
		Log.e(SUPER_TAG,getTagString(tagClass),t);
	}

	@Override
	public void infoImpl(Class<?> tagClass, Object... objs) {
		Log.i(SUPER_TAG,getFormattedMsg(tagClass, objs));
	}

	@Override
	public void infoImpl(Class<?> tagClass, Throwable t) {
		Log.i(SUPER_TAG,getTagString(tagClass),t);
	}

}
