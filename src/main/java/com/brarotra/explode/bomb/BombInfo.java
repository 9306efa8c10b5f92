package com.brarotra.explode.bomb;

import com.brarotra.framework.geometry.Vector2;

/**
 * Snapshot of a bomb's position, delay and type; createInfo never sets active.
 */
public class BombInfo {
    public Vector2 position;
    public float delay;
    public boolean active;
    public BombType type;
}
