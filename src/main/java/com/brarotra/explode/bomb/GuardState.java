/*
 * GuardBomb stages, from untouched through countdown and explosion to done.
 */
package com.brarotra.explode.bomb;

enum GuardState {
    Normal,
    WaitToExplode,
    Exploding,
    Finished,
}
