/*
 * Base for ragdoll body parts: a physics sprite with a Sprite2D that follows its body. The size
 * given to the constructor is fixed and drives both the sprite and the bounds and placement
 * helpers. Subclasses create the body and fixture. update copies the physics position and rotation
 * onto the sprite each frame.
 */
package com.brarotra.explode.catcher.ragdoll;

import com.brarotra.framework.events.Event;
import com.brarotra.framework.physics.PhysicsSprite;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.ndk.graphics.Sprite2D;

import javax.microedition.khronos.opengles.GL10;

public abstract class Segment extends PhysicsSprite
{   
    /**
     * These static values are shared by every segment and read when a fixture is created, so
     * changing them only affects parts built afterwards.
     */
    public static float thickness = 0.25f;
    public static float damping = 0.5f;
    public static float bounce = 0.3f;
    
    private Sprite2D sprite = new Sprite2D();
    private float partWidth;
    private float partHeight;
    
    /**
     * The width and height passed in are the spec sprite size, and they also serve as the part's size
     * for placement.
     */
    public Segment(Integer textureId, float width, float height)
    {
        sprite.setTexId(textureId);
        sprite.setSize(width, height);
        partWidth = width;
        partHeight = height;
    }
    
    @Override
    public void update(float deltaT)
    {
        syncFromPhysics();
    }

    @Override
    public void handleEvent(Event e)
    {
    }

    @Override
    public void draw(GL10 gl, float deltaT)
    {
        sprite.render(deltaT);
    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        sprite.setPosition(position.x, position.y);
    }

    @Override
    public void syncFromPhysics()
    {
        super.syncFromPhysics();
        // Unlike setPosition, this also passes the body's rotation to the sprite.
        sprite.setPosition(position.x, position.y, rotation);
    }

    @Override
    public void setRotation(float angle)
    {
        super.setRotation(angle);
        sprite.setAngle(angle);
    }
    
    /**
     * The fixture is round; it does not set a box.
     */
    protected void buildShape(float radius)
    {
        createBody();
        PhysicsWorld.instance.createCircleFixture(getBody(), radius, thickness, damping, bounce);
    }
    
    /**
     * Sets the centre half a part height above height, so the bottom edge sits at height; height
     * 10 with part height 4 puts the centre at 12.
     */
    public void placeTop(float x, float height)
    {
        setPosition(x, 0.5f * partHeight + height);
    }
    
    /**
     * Mirror of placeTop: the top edge sits at height.
     */
    public void placeBottom(float x, float height)
    {
        setPosition(x, height - 0.5f * partHeight);
    }
    
    /**
     * Bounds use the fixed size and ignore rotation.
     */
    @Override
    public float getLeft()
    {
        return position.x - 0.5f * partWidth;
    }
    
    @Override
    public float getRight()
    {
        return position.x + 0.5f * partWidth;
    }
    
    @Override
    public float getBottom()
    {
        return position.y - 0.5f * partHeight;
    }
    
    @Override
    public float getWidth()
    {
        return partWidth;
    }
    
    @Override
    public float getHeight()
    {
        return partHeight;
    }
    
    @Override
    public float getTop()
    {
        return position.y + 0.5f * partHeight;
    }

}
