/*
 * Four game phases, in order: Operating, Exploded, PendingJuge, Finished.
 */
package com.brarotra.explode.state;

enum GameState
{
	Operating,

	Exploded,

	PendingJuge,
	
	Finished
}
