/*
 * Orders bombs by ascending Y. Slope uses it to sort bombs on vertical slopes.
 */
package com.brarotra.explode.bomb;

import java.util.Comparator;

class YComparator implements Comparator<Bomb>
{
    public int compareY(Bomb b1, Bomb b2)
    {
        float diff = b1.getY() - b2.getY();
        return diff < 0 ? -1 : (diff == 0 ? 0 : 1);
    }

    @Override
    public int compare(Bomb b1, Bomb b2)
    {
        return compareY(b1, b2);
    }
}
