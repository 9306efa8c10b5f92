/*
 * Draws a textured quad centred on the midpoint of two points, as wide as the distance between
 * them and segmentHeight tall. The texture repeats along the width and can scroll. setEndpoints
 * sets the centre, the width and the repeat count uvScale, and it must run before scroll so the
 * scroll keeps that count. draw binds the texture, scales the shared quad vertices and draws them
 * with premultiplied color.
 */
package com.brarotra.explode.bomb;

import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.util.IndexScanner;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TexturedSegment
{
    /**
     * Four (u, v) pairs for a triangle strip. setEndpoints and scroll overwrite only the u values
     * at indices 0, 2, 4 and 6, so v stays fixed.
     */
    private static final float[] UV_COORDS = new float[] { 0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f };
    
    private float segmentHeight;
    private float tileWidth;
    private float length;
    private float uvScale;
    private float scrollSpeed;
    private float scrollOffset;
    
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private float alpha = 1f;

    private Vector2 position = new Vector2();
    
    private final FloatBuffer vertexBuffer = Graphics.getInstance().getQuadVertices();
    private final FloatBuffer texCoordBuffer = IndexScanner.toFloatBuffer(UV_COORDS);

    private Texture texture;

    public TexturedSegment(float height, float tileSize, int textureId)
    {
        segmentHeight = height;
        tileWidth = tileSize;
        
        texture = TextureManager.getInstance().getTexture(textureId);
        texture.setGLPara(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_REPEAT, GL10.GL_CLAMP_TO_EDGE);
    }

    public float getY()
    {
        return position.y;
    }
    
    public void setScrollSpeed(float speed)
    {
        scrollSpeed = speed;
    }

    public void setColor(float r, float g, float b)
    {
        red = r;
        green = g;
        blue = b;
    }

    public void setEndpoints(Vector2 start, Vector2 end)
    {
        Vector2.midpoint(start, end, position);
        length = Vector2.subtract(end, start).normalize();

        // For example, length 300 with tile width 100 gives u from 0 to 3, so the texture appears
        // three times.
        uvScale = length / tileWidth;
        texCoordBuffer.put(0, 0f);
        texCoordBuffer.put(2, 0f);
        texCoordBuffer.put(4, uvScale);
        texCoordBuffer.put(6, uvScale);
    }
    
    public void draw(GL10 gl, float frameTime)
    {
        texture.bindTexture();
        // This blend function expects premultiplied color, which the next line supplies by
        // multiplying RGB by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(red * alpha, green * alpha, blue * alpha, alpha);
        
        gl.glPushMatrix();
        gl.glTranslatef(position.x, position.y, 0);
        gl.glScalef(length, segmentHeight, 1f);
        
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        
        gl.glPopMatrix();
    }
    
    public void scroll(float frameTime)
    {
        if (scrollSpeed == 0)
        {
            return;
        }
        
        scrollOffset += scrollSpeed * frameTime;
        // Wraps the offset into the range -1 to 1 by dropping whole units. For example, 1.25
        // becomes 0.25.
        while (scrollOffset >= 1f)
        {
            scrollOffset -= 1f;
        }
        while (scrollOffset <= -1f)
        {
            scrollOffset += 1f;
        }
        
        // u runs from the offset to offset + uvScale, so the repeat count stays the same while the
        // texture slides.
        texCoordBuffer.put(0, scrollOffset);
        texCoordBuffer.put(2, scrollOffset);
        texCoordBuffer.put(4, scrollOffset + uvScale);
        texCoordBuffer.put(6, scrollOffset + uvScale);
    }

    public void setY(final float y)
    {
        position.y = y;
    }

    public void setAlpha(float a)
    {
        alpha = a;
    }
}
