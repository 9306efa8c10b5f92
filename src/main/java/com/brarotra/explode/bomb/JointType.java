/*
 * Kinds of end joint a bar shape can have; None means that end gets no piece.
 */
package com.brarotra.explode.bomb;

public enum JointType
{
    Normal,
    Right,
    Left,
    Sharp,
    None,
}
