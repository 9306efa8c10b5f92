/*
 * A single particle moved by simple Euler steps. On each update, position advances by velocity
 * times frame time, velocity gains acceleration, and life falls by fade per unit of time until it
 * reaches zero or below and the particle dies. Drawing scales both color and alpha by the
 * remaining life, so a particle dims as it ages.
 */
package com.brarotra.explode.bomb;

import com.brarotra.framework.render.Graphics;
import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public class Particle
{
    public boolean alive;
    
    public float life;
    public float fade;
    
    public float red;
    public float green;
    public float blue;
    
    public float posX;
    public float posY;
    public float velX;
    public float velY;
    public float accX;
    public float accY;
    
    public float size;
    
    public void update(float frameTime)
    {
        if (alive)
        {
            posX += velX * frameTime;
            posY += velY * frameTime;
            // Acceleration is added once per call and is not scaled by frameTime.
            velX += accX;
            velY += accY;
            
            life -= fade * frameTime;
            if (life <= 0)
            {
                alive = false;
            }
        }
    }
    
    public void draw(GL10 gl, OESSprite batch)
    {
        if (alive)
        {
            // Color is multiplied by life. For example, life 0.5 halves the RGB values and gives
            // alpha 0.5.
            batch.setColor(red * life, green * life, blue * life, life);
            batch.setPosition((int)Graphics.toScreenX(posX), (int)Graphics.toScreenY(posY));
            batch.setSize((int)size, (int)size);
            batch.draw();
        }
    }
}
