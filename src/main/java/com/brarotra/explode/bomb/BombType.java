/*
 * Kinds reported by getType and stored in BombInfo; the base Bomb reports Small and BigBomb
 * reports Big.
 */
package com.brarotra.explode.bomb;

public enum BombType {
    Small,
    Big,
    Magnent,
}
