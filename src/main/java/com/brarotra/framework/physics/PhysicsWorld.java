/*
 * Holds the single native world, the pixel-to-physics scale and the contact pool. init builds the
 * world with gravity along y, the shape helper, and a BodyPool fed by the helper's contact
 * listener. step advances the world and then dispatches that step's contacts. Static conversions
 * multiply by pixelScale or its inverse, and a ground body is created lazily for edge shapes.
 */
package com.brarotra.framework.physics;

import com.talravo.Body;
import com.talravo.BodyDef;
import com.talravo.BodyType;
import com.talravo.Fixture;
import com.talravo.ShapeHelper;
import com.talravo.Vertices;
import com.talravo.Vec2;
import com.talravo.World;
import com.brarotra.framework.geometry.Vector2;

/**
 * Singleton; call init before step, stop, setImpulseThreshold or creating bodies, since those use the world
 * and pool built there.
 */
public final class PhysicsWorld
{
    public static final PhysicsWorld instance = new PhysicsWorld();

    /**
     * The default of 0.05 means 20 pixels per physics unit; the inverse is cached so conversions
     * only multiply.
     */
    private static float pixelScale = 0.05f;
    private static float invPixelScale = 1f / pixelScale;

    private boolean initialized = false;
    private boolean paused;
    private World world;
    private float timeStep;
    private BodyPool pool;
    private Body groundBody;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float gravity;
    private ShapeHelper shapeFactory;

    private PhysicsWorld()
    {
    }

    public float getMaxX()
    {
        return maxX;
    }

    public float getMaxY()
    {
        return maxY;
    }

    public void setImpulseThreshold(float threshold)
    {
        pool.setImpulseThreshold(threshold);
    }

    public float getTimeStep()
    {
        return timeStep;
    }

    public float getMinX()
    {
        return minX;
    }

    public float getMinY()
    {
        return minY;
    }

    public World getWorld()
    {
        return world;
    }

    public static float toPhysics(float pixelValue)
    {
        return pixelValue * pixelScale;
    }

    public static void toPhysicsVector(Vector2 vector)
    {
        vector.set(toPhysics(vector.x), toPhysics(vector.y));
    }

    public static float toPixels(float physicsValue)
    {
        return physicsValue * invPixelScale;
    }

    public static void toPixelsVector(Vector2 vector)
    {
        vector.set(toPixels(vector.x), toPixels(vector.y));
    }

    public static void setPixelScale(float scale)
    {
        pixelScale = scale;
        // Kept in step with pixelScale; a scale of 0 makes it infinite.
        invPixelScale = 1f / pixelScale;
    }

    private void createGround()
    {
        BodyDef def = new BodyDef();
        def.setPosition(0f, 0f);
        def.setType(BodyType.STATIC);
        groundBody = world.createBody(def);
        groundBody.setId(-1);
        def.delete();
    }

    public Fixture createCircleFixture(Body body, float r, float density, float friction, float restitution)
    {
        // The radius is converted from pixels; density, friction and restitution pass unchanged.
        return shapeFactory.createCircle(body, toPhysics(r), density, friction, restitution);
    }

    public Fixture createBoxFixture(Body body, float width, float height, float density, float friction, float restitution)
    {
        // At the default scale, a width of 40 pixels becomes 2 units.
        return shapeFactory.createRect(body, toPhysics(width), toPhysics(height), density, friction, restitution);
    }

    public Fixture createPolygonFixture(Body body, float[] vertices, int vertexCount, float density, float friction, float restitution)
    {
        Vertices v = new Vertices(vertexCount);
        for (int i = 0; i < vertexCount; i++)
        {
            // Vertices are interleaved, with vertex i at indices 2i and 2i+1, so three vertices
            // read six floats.
            v.set(toPhysics(vertices[i * 2]), toPhysics(vertices[i * 2 + 1]), i);
        }
        return shapeFactory.createPolygon(body, v, density, friction, restitution);
    }
    
    public void createEdgeFixture(Body body, Polygon shape, float friction, float restitution)
    {
    	// Uses the same interleaved layout as createPolygonFixture.
    	int vertexCount = shape.vertexCount();
		Vertices v = new Vertices(vertexCount);
		for (int i = 0; i < vertexCount; i++)
		{
			v.set(toPhysics(shape.vertices[i * 2]), toPhysics(shape.vertices[i * 2 + 1]), i);
		}
    	shapeFactory.createEdges(body, v, 1, friction, restitution);
    }

    public void createGroundEdges(Polygon shape, float friction, float restitution)
    {
        // The ground is created on first use and shared by every later edge set.
        if (groundBody == null)
        {
            createGround();
        }
        createEdgeFixture(groundBody, shape, friction, restitution);
        groundBody.setFilter(1, 65535, -1);
    }

    public void setPaused(boolean paused)
    {
        // Contacts recorded before pausing or resuming are discarded without events.
        stop();
        this.paused = paused;
    }

    public void init(float minX, float minY, float maxX, float maxY, float gravity)
    {
        // Only the first call counts; later bounds and gravity are ignored.
        if (!initialized)
        {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;
            this.gravity = gravity;
            // Gravity is used as given, without pixel conversion.
            world = new World(new Vec2(0f, gravity), true);
            shapeFactory = new ShapeHelper(world);
            pool = new BodyPool(shapeFactory.getContactListener());
            initialized = true;
        }
    }

    public void step(float dt, int velocityIterations, int positionIterations)
    {
        // While paused, timeStep keeps its last value.
        if (!paused)
        {
            timeStep = dt;
            world.step(timeStep, velocityIterations, positionIterations);
            // Must follow the step so the events describe the contacts it just produced.
            pool.update();
        }
    }

    public void stop()
    {
        // Drops pending contacts without dispatching them.
        pool.clear();
    }
}
