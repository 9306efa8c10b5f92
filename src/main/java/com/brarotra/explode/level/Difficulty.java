/*
 * Selectable game difficulty; LevelManager saves its ordinal in preferences.
 */
package com.brarotra.explode.level;

public enum Difficulty
{
	Easy,
	Medium,
	Hard
}
