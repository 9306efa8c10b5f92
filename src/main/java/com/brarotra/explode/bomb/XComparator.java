/*
 * Orders bombs by ascending X. Slope uses it to sort bombs on slopes that are not vertical.
 */
package com.brarotra.explode.bomb;

import java.util.Comparator;

class XComparator implements Comparator<Bomb>
{
    public int compareX(Bomb b1, Bomb b2)
    {
        float diff = b1.getX() - b2.getX();
        return diff < 0 ? -1 : (diff == 0 ? 0 : 1);
    }

    @Override
    public int compare(Bomb b1, Bomb b2)
    {
        return compareX(b1, b2);
    }
}
