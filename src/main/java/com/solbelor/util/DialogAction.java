/*
 * Declares one no-argument method, doAction, for callers to implement.
 */
package com.solbelor.util;

public interface DialogAction {
	public void doAction();
}
