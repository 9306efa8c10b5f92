/*
 * Phases GameFlow moves through, from main menu to play, result and quit.
 */
package com.brarotra.explode.flow;

public enum GameState
{
	MainMenu, Playing, Paused, GamePass, GameFail, Quit
}
