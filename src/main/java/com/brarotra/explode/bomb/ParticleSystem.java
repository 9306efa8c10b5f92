/*
 * Runs a looping display of five emitters with 40 particles each. All emitters share one particle
 * sprite sized to a tenth of the screen height. start launches every emitter from the bottom
 * screen edge near the middle, with a random drift, vertical speed and size, and then marks the
 * system active. update advances all emitters and calls start again once every emitter has
 * finished. The display repeats until setActive(false), and while inactive neither update nor draw
 * does anything.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.render.Graphics;
import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public class ParticleSystem
{
    /**
     * The emitters are created once in the constructor and reused by every start.
     */
    private ParticleEmitter[] emitters = new ParticleEmitter[5];
    
    private boolean active;
    
    public ParticleSystem()
    {
        OESSprite sprite = new OESSprite();
        sprite.setSize((int)(Graphics.getScreenHeight() * 0.1f), (int)(Graphics.getScreenHeight() * 0.1f));
        sprite.setTexId(R.array.altas1_particle);
        for (int i = 0; i < emitters.length; ++i)
        {
            emitters[i] = new ParticleEmitter(sprite, 40);
        }
    }
    
    public void start()
    {
        for (ParticleEmitter emitter : emitters)
        {
            float winWidth = Graphics.getScreenWidth();
            float winHeight = Graphics.getScreenHeight();
            // x falls between 40% and 60% of the screen width, and y sits at the full screen
            // height.
            float x = MathUtils.randomFloat(0.4f, 0.6f) * winWidth;
            float y = winHeight;
            float vx = MathUtils.randomFloat(-0.2f * winWidth, 0.2f * winWidth);
            // vy lies between -0.35 and -0.25 of the screen height. Half of it becomes each
            // emitter's burst speed.
            float vy = MathUtils.randomFloat(-0.25f * winHeight, -0.35f * winHeight);
            float size = MathUtils.randomFloat(0.05f * winHeight, 0.1f * winHeight);
            emitter.launch(x, y, vx, vy, size);
        }
        
        active = true;
    }
    
    public void update(float frameTime)
    {
        if (active)
        {
            for (ParticleEmitter emitter : emitters)
            {
                emitter.update(frameTime);
            }
            
            if (allFinished())
            {
                // Relaunching in place reuses the same emitters and particles, so no new objects
                // are created per cycle.
                start();
            }
        }
    }
    
    public void draw(GL10 gl, float frameTime)
    {
        if (active)
        {
            for (ParticleEmitter emitter : emitters)
            {
                emitter.draw(gl, frameTime);
            }
        }
    }
    
    public void setActive(boolean active)
    {
        this.active = active;
    }
    
    public boolean allFinished()
    {
        for (ParticleEmitter emitter : emitters)
        {
            if (!emitter.isFinished())
            {
                return false;
            }
        }
        
        return true;
    }
    
    public boolean isActive()
    {
        return active;
    }
}
