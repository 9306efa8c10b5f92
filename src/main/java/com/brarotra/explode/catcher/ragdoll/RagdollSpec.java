/*
 * Bundles the texture and shape specs for one ragdoll. limbSpecs repeats the shoulder, arm, hip
 * and leg specs, so its eight entries feed Skeleton parts 2 to 9 as two shoulder and arm pairs
 * followed by two hip and leg pairs.
 */
package com.brarotra.explode.catcher.ragdoll;

public class RagdollSpec
{
    public Integer textureId;
    public ShapeSpec headSpec;
    public ShapeSpec torsoSpec;
    public ShapeSpec[] limbSpecs = new ShapeSpec[8];
    
    public RagdollSpec(Integer textureId, ShapeSpec headSpec, ShapeSpec torsoSpec, ShapeSpec shoulderSpec, ShapeSpec armSpec, ShapeSpec hipSpec, ShapeSpec legSpec)
    {
        this.textureId = textureId;
        this.headSpec = headSpec;
        this.torsoSpec = torsoSpec;
        limbSpecs[0] = shoulderSpec;
        limbSpecs[1] = armSpec;
        limbSpecs[2] = limbSpecs[0];
        limbSpecs[3] = limbSpecs[1];
        limbSpecs[4] = hipSpec;
        limbSpecs[5] = legSpec;
        limbSpecs[6] = limbSpecs[4];
        limbSpecs[7] = limbSpecs[5];
    }
}
