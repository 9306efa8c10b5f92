/*
 * Static round target that turns into a particle burst when something collides with it. The
 * constructor registers for Collide events and sizes a rotating sprite and a matching circle body.
 * It also sets up a 40-particle emitter at the spawn point. update spins the sprite every frame.
 * Once handleEvent marks the target caught, its body is destroyed and a Catched event is queued.
 * From then on update and draw switch to the emitter, and the target unregisters itself when the
 * emitter finishes.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.framework.events.CollideEvent;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.Priority;
import com.brarotra.framework.physics.PhysicsSprite;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.ndk.graphics.OESSprite;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public class ExplodeTarget extends PhysicsSprite
{
    private Sprite2D mesh;
    private ParticleEmitter particles;
    private boolean caught;
    private float radius;
    
    public ExplodeTarget(float x, float y)
    {
        addListener(EventType.Collide);
        registerListeners();
        
        // Radius is 15 units scaled by the screen's Y scale, and the sprite is a square twice that
        // size, so it matches the circle fixture built in initBody.
        radius = 15 * Graphics.getInstance().getScaleY();
        mesh = new Sprite2D(radius * 2, radius * 2);
        mesh.setTexId(R.array.altas1_target);
        
        
        OESSprite particle = new OESSprite();
        particle.setSize((int)(0.1f*Graphics.getScreenHeight()), (int)(0.1f*Graphics.getScreenHeight()));
        particle.setTexId(R.array.altas1_particle);
        particles = new ParticleEmitter(particle, 40);
        // explode is called here with the spawn point and a spread based on screen size, but
        // update and draw only reach the emitter after a catch.
        particles.explode(x, y, 0.2f * Graphics.getScreenWidth(), 0.1f * Graphics.getScreenHeight());
        
        setLayer(Priority.HIGH);
        setRendering(true);
        
        initBody();
        setPosition(x, y);
    }
    
    private void initBody()
    {
        createBody();
        getBody().setCollisionCallback(true);
        // The fixture radius equals the sprite's half size, so the collision area matches the
        // drawn disc.
        PhysicsWorld.instance.createCircleFixture(getBody(), radius, 2, 0.3f, 0);
        setFilter(2, 2, 1);
        setStatic();
    }

    @Override
    public void update(float deltaT)
    {
        // Turns the sprite by about π/3 radians (60 degrees) per second, scaled by deltaT, whether
        // or not the target is caught.
        mesh.setAngle(mesh.getAngle() + 1.0471975f * deltaT);
        
        if (caught)
        {
            particles.update(deltaT);
            // Once the burst has finished, the target removes itself.
            if (particles.isFinished())
                unregister();
        }
        
    }

    @Override
    public void handleEvent(Event e)
    {
        if (e.getType() == EventType.Collide)
        {
            // A collision that does not involve this target (other id -100) does not count as a catch.
            if (!caught && ((CollideEvent)e).getOtherId(getObjectId()) != -100)
            {
                // caught is set before the body is destroyed and the event is queued, so a later
                // Collide fails the !caught test and Catched is queued once.
                caught = true;
                destroyBody();
                EventDispatcher.getInstance().enqueue(new Event(EventType.Catched));
            }
        }
    }

    @Override
    public void draw(GL10 gl, float deltaT)
    {
        if (caught)
            particles.draw(gl, deltaT);
        else
            mesh.render(deltaT);
    }
    
    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        // The mesh copies position after super has set it, rather than taking the raw arguments.
        mesh.setPosition(position.x, position.y);
    }
    
}
