/*
 * Phases of a particle emitter; its update acts on Rising and Explode.
 */
package com.brarotra.explode.bomb;

enum EmitterState
{
    Rising, Explode, Finished
}
