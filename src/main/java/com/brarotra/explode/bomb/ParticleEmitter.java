/*
 * Drives one group of particles through a rise and a burst. launch starts a core particle moving
 * and colors every trail particle with one random palette row. While Rising, update moves the core
 * and respawns each dead trail particle at the core's current position. When the core dies, burst
 * sends every particle outward in an evenly spaced ring from where it stands, and the state
 * becomes Explode. explode skips the rise and rings the particles out from a given point.
 * isFinished turns true once no trail particle is alive.
 */
package com.brarotra.explode.bomb;

import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.ndk.graphics.OESSprite;

import javax.microedition.khronos.opengles.GL10;

public class ParticleEmitter
{
    /**
     * Each row holds RGB components between 0 and 1. launch and explode pick one row at random for
     * the whole group.
     */
    private final static float[][] palette = new float[][] { { 0.53333336f, 0.90588236f, 0.9843137f }, { 0.9843137f, 0.9411765f, 0.7294118f },
            { 1.0f, 0.9764706f, 0.7372549f }, { 0.5921569f, 1.0f, 0.34509805f }, { 1.0f, 0.22745098f, 0.21176471f }, { 1.0f, 0.70980394f, 0.89411765f },
            { 0.6313726f, 1.0f, 0.26666668f }, { 0.972549f, 0.5019608f, 1.0f }, { 0.6784314f, 0.99215686f, 0.99607843f }, { 1.0f, 0.8745098f, 0.7372549f },
            { 0.7372549f, 1.0f, 0.8039216f }, { 0.9647059f, 1.0f, 0.7372549f } };
    
    /**
     * The vertical velocity passed to launch. ParticleSystem passes a negative value, so the burst
     * speed is negative too, which only turns the ring half a turn.
     */
    private float launchSpeed;
    
    private EmitterState state = EmitterState.Rising;
    /**
     * The core's position and velocity seed the respawned trail particles, and its death triggers
     * the burst. draw never renders it.
     */
    private final Particle core;
    private final Particle[] particles;
    private final OESSprite batch;
    
    public ParticleEmitter(OESSprite sprite, int particleCount)
    {
        batch = sprite;
        
        core = new Particle();
        particles = new Particle[particleCount];
        for (int i = 0; i < particleCount; ++i)
        {
            particles[i] = new Particle();
        }
    }
    
    /**
     * The velocity is shrunk by a random factor between 1 - r/2 and 1, and r also becomes the fade
     * rate. For example, r = 0.6 gives a factor from 0.7 to 1. Life is then overwritten with 0.5
     * to 1, so trail particles die at staggered times.
     */
    private void spawnParticle(float x, float y, float vx, float vy, Particle particle)
    {
        float r = MathUtils.randomFloat(0.1f, 0.9f);
        float vx1 = vx * MathUtils.randomFloat(1 - r / 2, 1);
        float vy1 = vy * MathUtils.randomFloat(1 - r / 2, 1);
        
        initParticle(particle, x, y, vx1, vy1, r);
        particle.life = MathUtils.randomFloat(0.5f, 1);
    }
    
    private void burst(float speed, float size)
    {
        state = EmitterState.Explode;
        
        // The angle step is a full turn divided by the particle count. With 40 particles, that is
        // 9 degrees.
        float delta = 2 * (float) Math.PI / particles.length;
        float angle = 0f;
        for (Particle particle : particles)
        {
            float vx = speed * (float)Math.cos(angle);
            float vy = speed * (float)Math.sin(angle);
            
            // Each particle keeps its current position, color and size and only gets a new
            // velocity, life and fade.
            initParticle(particle, particle.posX, particle.posY, vx, vy, MathUtils.randomFloat(0.2f, 0.8f));
            
            angle += delta;
        }
    }
    
    private void initParticle(Particle particle, float x, float y, float vx, float vy, float fade)
    {
        particle.life = 1f;
        particle.alive = true;
        particle.fade = fade;
        particle.posX = x;
        particle.posY = y;
        particle.velX = vx;
        particle.velY = vy;
        particle.accX = 0f;
        particle.accY = 0f;
    }
    
    private void colorParticle(Particle particle, float x, float y, float vx, float vy, float angle, int colorIndex, float size)
    {
        // The fade is random between 0.3 and 0.7. From life 1, this means the particle lasts about
        // 1.4 to 3.3 time units.
        initParticle(particle, x, y, vx, vy, MathUtils.randomFloat(0.3f, 0.7f));
        
        particle.red = palette[colorIndex][0];
        particle.green = palette[colorIndex][1];
        particle.blue = palette[colorIndex][2];
        particle.size = size;
    }
    
    public void update(float frameTime)
    {
        switch (state)
        {
            case Rising:
                core.update(frameTime);
                for (Particle particle : particles)
                {
                    particle.update(frameTime);
                    if (!particle.alive)
                    {
                        // Respawning at the core's current position makes the trail follow the
                        // core.
                        spawnParticle(core.posX, core.posY, core.velX, core.velY, particle);
                    }
                }
                // The rising core burns out and bursts
                if (!core.alive)
                {
                    // The burst speed is half the launch vy.
                    burst(launchSpeed * 0.5f, core.size);
                }
                break;
            // Nothing respawns in this state, so particles just fade out and isFinished eventually
            // turns true.
            case Explode:
                for (Particle particle : particles)
                {
                    particle.update(frameTime);
                }
                break;
            default:
                break;
        }
    }
    
    public void explode(float x, float y, float speed, float size)
    {
        state = EmitterState.Explode;
        int colorIndex = MathUtils.randomInt(palette.length);
        
        float delta = 2 * (float) Math.PI / particles.length;
        float angle = 0f;
        for (Particle particle : particles)
        {
            // Every particle starts at the same point with the same speed, on evenly spaced
            // angles, and all share one palette color.
            colorParticle(particle, x, y, speed * (float)Math.cos(angle), speed * (float)Math.sin(angle), angle, colorIndex, size);
            angle += delta;
        }
    }
    
    public void launch(float x, float y, float vx, float vy, float size)
    {
        state = EmitterState.Rising;
        // The launch vertical speed later scales the burst.
        launchSpeed = vy;
        int colorIndex = MathUtils.randomInt(palette.length);
        
        // The core gets its fade from colorParticle, so it rises for about 1.4 to 3.3 time units
        // before the burst.
        colorParticle(core, x, y, vx, vy, MathUtils.randomFloat(0.5f, 0.6f), colorIndex, size);
        for (Particle particle : particles)
        {
            particle.red = palette[colorIndex][0];
            particle.green = palette[colorIndex][1];
            particle.blue = palette[colorIndex][2];
            particle.size = size;
            // Every trail particle spawns at the launch point and moves along the launch velocity,
            // slightly scaled down.
            spawnParticle(x, y, vx, vy, particle);
        }
    }
    
    public void draw(GL10 gl, float frameTime)
    {
        // Additive blending (source alpha with GL_ONE) makes overlapping particles brighter.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        for (Particle particle : particles)
        {
            particle.draw(gl, batch);
        }
    }
    
    public boolean isFinished()
    {
        // The core is not checked. A fresh emitter counts as finished because new particles start
        // dead. A Rising emitter keeps respawning its trail, so it normally counts as not
        // finished.
        for (Particle particle : particles)
        {
            if (particle.alive)
            {
                return false;
            }
        }
        
        return true;
    }
}
