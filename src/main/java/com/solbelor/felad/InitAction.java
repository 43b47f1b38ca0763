/*
 * Single-method callback that an implementer runs after initialization has finished.
 */
package com.solbelor.felad;

public interface InitAction {
	public void afterInit();
}
