/*
 * Receives the absolute index of the level the player picked.
 */
package com.brarotra.explode.ui;

public interface LevelSelectCallback
{
	void onLevelSelected(int levelIndex);
}
