/*
 * A bomb that adds nothing to the base Bomb behavior.
 */
package com.brarotra.explode.bomb;

public class PlainBomb extends Bomb
{
}
