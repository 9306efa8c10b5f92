package com.brarotra.explode.catcher.ragdoll;

public class ShapeSpec
{
    private Integer textureId;
    private float offsetX;
    private float offsetY;
    private float width;
    private float height;
    
    public ShapeSpec(Integer textureId, int offsetX, int offsetY, float width, float height)
    {
        this.textureId = textureId;
        // Integer offsets are scaled to screen units, for example 10 on a 640-pixel-high screen
        // gives 20.
        this.offsetX = offsetX * Ragdoll.unitScale;
        this.offsetY = offsetY * Ragdoll.unitScale;
        this.width = width * Ragdoll.unitScale;
        this.height = height * Ragdoll.unitScale;
    }
    
    public Integer getTextureId()
    {
        return textureId;
    }

    public float getOffsetX()
    {
        return offsetX;
    }

    public float getOffsetY()
    {
        return offsetY;
    }

    public float getHeight()
    {
        return height;
    }
}
