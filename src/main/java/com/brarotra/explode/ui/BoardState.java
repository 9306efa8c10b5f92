/*
 * Phases of ResultBoard's result animation, stepped through in declaration order by its update
 * method.
 */
package com.brarotra.explode.ui;

enum BoardState
{
	MovingScoreBoard,
	MovingFormualrBoard,
	Finished
}
