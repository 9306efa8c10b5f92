/*
 * Holds one ragdoll part's texture and sizes, scaled into screen units by Ragdoll.unitScale when
 * constructed.
 */
package com.brarotra.explode.catcher.ragdoll;

public class ShapeSpec
{
    private Integer textureId;
    private float spriteWidth;
    private float spriteHeight;
    private float width;
    private float height;
    
    /**
     * Sprite sizes arrive as ints and shape sizes as floats; all four are stored scaled.
     */
    public ShapeSpec(Integer textureId, int spriteWidth, int spriteHeight, float width, float height)
    {
        this.textureId = textureId;
        // Integer sprite sizes are scaled to screen units, for example 10 on a 640-pixel-high screen
        // gives 20.
        this.spriteWidth = spriteWidth * Ragdoll.unitScale;
        this.spriteHeight = spriteHeight * Ragdoll.unitScale;
        this.width = width * Ragdoll.unitScale;
        this.height = height * Ragdoll.unitScale;
    }
    
    public Integer getTextureId()
    {
        return textureId;
    }

    public float getSpriteWidth()
    {
        return spriteWidth;
    }

    public float getSpriteHeight()
    {
        return spriteHeight;
    }

    /**
     * Bulb and ShortLimb use this height as the diameter of their circle fixtures.
     */
    public float getHeight()
    {
        return height;
    }
}
