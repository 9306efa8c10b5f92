/*
 * Ragdoll states: Flying from kill until the rig is parked offscreen, StandTo otherwise.
 */
package com.brarotra.explode.catcher.ragdoll;

public enum RagdollState
{
    Flying,
    StandTo,
}
