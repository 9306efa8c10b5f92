/*
 * Outline as interleaved x, y pixel pairs; 7 floats count as 3 vertices.
 */
package com.brarotra.framework.physics;

public class Polygon
{
    public float[] vertices;
    public int vertexCount()
    {
        return vertices.length / 2;
    }
}
