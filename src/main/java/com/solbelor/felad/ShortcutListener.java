/*
 * Single-method callback that is notified when a shortcut gets created.
 */
package com.solbelor.felad;

public interface ShortcutListener
{
	public void onCreatShortCut();
}
