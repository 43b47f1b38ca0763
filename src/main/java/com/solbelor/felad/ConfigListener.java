/*
 * Callback pair that reports whether a config load succeeded or failed.
 */
package com.solbelor.felad;

public interface ConfigListener
{
	public void onConfigLoadSuccess();

	public void onConfigLoadFailed();
}
