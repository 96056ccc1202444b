/*
 * One-method callback interface whose implementers receive gotItClicked notifications.
 */
package com.telvovex.pridenix.widget.showtipsview;

public interface ShowTipsViewInterface {
	void gotItClicked();
}
