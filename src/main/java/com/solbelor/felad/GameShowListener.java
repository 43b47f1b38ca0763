/*
 * Single-method callback through which an implementer shows a game-show dialog.
 */
package com.solbelor.felad;

public interface GameShowListener {
	public void showGameShowDialog();
}
