/*
 * Bomb lifecycle, advanced by startDelay and explode.
 */
package com.brarotra.explode.bomb;

enum BombState {
    Waiting,
    Delay,
    Exploding,
    Exploded,
}
