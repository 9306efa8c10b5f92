/*
 * A slope made of a physics polygon and a textured shape, which bombs can attach to and explosions
 * can cut in two. setup stores the dimensions, builds the drawn shape, moves the polygon into
 * place and creates the physics body, and the constructor then registers the slope with
 * PlayScreen. Attached bombs are kept in a list that drives placement checks, bomb info collection
 * and the order of bomb delays along the slope. splitAt cuts the polygon across the slope at a hit
 * point. It makes a new Slope for one half and rebuilds this object as the other, hands each bomb
 * to its piece, and pushes the new piece with an impulse.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.geometry.MathUtils;
import com.brarotra.framework.geometry.PolygonUtils;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.physics.PhysicsSprite;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.ndk.graphics.SpriteRects;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

public class Slope extends PhysicsSprite implements Attachable
{
    /**
     * The texture is loaded once for all slopes, and the static block sets its filtering and wrap
     * modes.
     */
    private final static Texture brickTexture = TextureManager.getInstance().getTexture(R.drawable.bricks);
    static
    {
        brickTexture.setGLPara(GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE, GL10.GL_REPEAT);
    }

    /**
     * These static vectors are scratch space shared by every slope, so their values only hold
     * within one call.
     */
    private final static Vector2 scratch = new Vector2();
    private final static Vector2 hitPoint = new Vector2();
    private final static Vector2 offset = new Vector2();

    /**
     * These are the ends of the attach segment. placeAt centres it on the position, along
     * angleRad, and insets it from each end of the slope.
     */
    private final Vector2 upperEnd = new Vector2();
    private final Vector2 lowerEnd = new Vector2();

    /**
     * Holds each attached bomb once. splitAt, canPlace and startBombDelays rely on its order.
     */
    private ArrayList<Bomb> bombs = new ArrayList<Bomb>();
    private Vector2 centre;
    /**
     * This is (length/2)^2. canPlace subtracts reach from it.
     */
    private float radiusSq;
    /**
     * reach is 1.2 times the thickness squared. For example, thickness 10 gives 120.
     */
    private float reach;
    private int pointCount;
    private SpriteRects sprite;
    private float[] points;
    /**
     * The slope angle in degrees. splitAt and startBombDelays treat 45, 90 and 135 specially.
     */
    private int angle;
    private float thickness;
    private float length;
    private float angleRad;
    private boolean locked;
    private int headTypeA, headTypeB;

    /**
     * Static buffers for the two halves that splitAt produces. They are cleared on each call.
     */
    private static final ArrayList<Float> leftPoints = new ArrayList<Float>();
    private static final ArrayList<Float> rightPoints = new ArrayList<Float>();
    private final static float[] rayPoints = new float[4];

    /**
     * Registers itself as a listener and hook right away, so PlayScreen draws and sees the slope,
     * split pieces included, before any bomb is attached.
     */
    public Slope(float[] vertices, float length, float size, Vector2 offset, int angle, int headTypeA, int headTypeB, boolean locked)
    {
        // setup runs before registration, so the slope already has its body and position when
        // PlayScreen receives it.
        setup(vertices, length, size, offset, angle, headTypeA, headTypeB, locked);
        PlayScreen.getInstance().addSlope(this);
    }

    @Override
    public float getAttachAngle()
    {
        // This is angleRad minus a quarter turn. For example, angle 90 gives pi/2 - pi/2 = 0.
        return angleRad - (float) Math.PI * 0.5f;
    }

    @Override
    public float getBottom()
    {
        // Each point except the last is projected as sin*x + cos*y with the body rotation, and the
        // smallest result is kept. With fewer than two points, the result stays at
        // Float.MAX_VALUE.
        float hitHeight = Float.MAX_VALUE;
        float sin = (float)Math.sin(rotation);
        float cos = (float)Math.cos(rotation);
        for (int i = 0; i < pointCount - 1; ++i)
        {
            float h = sin * points[i * 2] + cos * points[i * 2 + 1];
            if (hitHeight > h)
            {
                hitHeight = h;
            }
        }

        return getY() + hitHeight;
    }

    public float getAngleDegrees()
    {
        return angle;
    }

    public float getThickness()
    {
        return thickness;
    }

    private void updateMesh()
    {
        createBody();
        // The last point is left out of the fixture, matching split pieces that close their
        // outline by repeating the first point.
        PhysicsWorld.instance.createPolygonFixture(getBody(), points, pointCount - 1, 1, 0.5f, 0);
    }

    private void shiftAttached(Slope slope, Vector2 offset, float rotation)
    {
        // Rotates the slope's current position by the given rotation and adds the offset. This
        // places a local position in the frame of the original body.
        Vector2 slopePosition = new Vector2(slope.position);
        slopePosition.rotate(rotation);
        slopePosition.add(offset);
        slope.setPosition(slopePosition);
        slope.setRotation(rotation);
    }

    private void setup(float[] vertices, float length, float size, Vector2 offset, int angle, int headTypeA, int headTypeB, boolean locked)
    {
        this.length = length;
        thickness = size;
        reach = size * size * 1.2f;

        this.angle = angle;
        // Integer division snaps the angle to a multiple of 45 degrees first. For example, 135
        // gives 3*pi/4, while 100 would give pi/2.
        angleRad = angle / 45 * ((float) Math.PI * 0.25f);

        points = vertices;
        pointCount = vertices.length / 2;

        this.headTypeA = headTypeA;
        this.headTypeB = headTypeB;
        this.locked = locked;
        // The drawn shape is 1.25 times as thick as the stored thickness.
        sprite = ShapeBuilder.buildShape(length, size * 1.25f, angle, headTypeA, headTypeB, locked);
        sprite.setTexId(R.drawable.bricks);
        // centre is the base position that placeAt adds the offset to.
        centre = ShapeBuilder.makeOffset(length, angle);

        // placeAt needs length and angleRad, so it has to run after they are set; updateMesh then
        // builds the body from the translated points.
        placeAt(offset);
        updateMesh();
    }

    private static float[] toFloatArray(ArrayList<Float> floats)
    {
        // The output holds one more point than the list, because the first point is appended again
        // to close the outline.
        float[] results = new float[floats.size() + 2];
        for (int i = 0; i < floats.size(); ++i)
        {
            results[i] = floats.get(i);
        }

        results[results.length - 2] = results[0];
        results[results.length - 1] = results[1];

        return results;
    }

    private void placeAt(Vector2 offset)
    {
        Vector2 oldPos = getCentre();
        // The position is the ShapeBuilder centre plus the offset, and the polygon points are then
        // translated by that position.
        setPosition(oldPos.x + offset.x, oldPos.y + offset.y);
        PolygonUtils.translate(points, points.length / 2, position.x, position.y);

        // The half-extent is half the length minus 1.3 grid cells. For example, length 200 and
        // grid 20 give 100 - 26 = 74, so bombs cannot sit at the very ends.
        Vector2 v = new Vector2((length * 0.5f - GameFlow.getInstance().getGridPixelSize() * 1.3f), 0);
        v.rotate(angleRad);
        upperEnd.set(position);
        upperEnd.add(v);
        lowerEnd.set(position);
        lowerEnd.subtract(v);
        radiusSq = length * length * 0.25f;
    }

    @Override
    public float computeDistance(float x, float y, Vector2 hitPoint)
    {
        return MathUtils.pointSegmentDistance(upperEnd.x, upperEnd.y, lowerEnd.x, lowerEnd.y, x, y, hitPoint);
    }

    @Override
    public float computeAttachDistance(Bomb bomb, Vector2 hitPoint)
    {
        float hitDistance = Float.MAX_VALUE;
        if (canPlace(bomb))
        {
            Vector2 nowPos = bomb.getDragPosition();
            hitDistance = MathUtils.pointSegmentDistance(upperEnd.x, upperEnd.y, lowerEnd.x, lowerEnd.y, nowPos.x, nowPos.y, hitPoint);
            // A hit point that is not between the two ends rejects the slope, as does a failed
            // canPlace. Float.MAX_VALUE marks a slope that cannot be attached.
            if (!MathUtils.isBetween(upperEnd, lowerEnd, hitPoint))
            {
                hitDistance = Float.MAX_VALUE;
            }
        }

        return hitDistance;
    }

    public Slope splitAt(Vector2 hitPoint, Vector2 delta)
    {
        // The static buffers are shared by all slopes, so any results left from an earlier split
        // are dropped first.
        leftPoints.clear();
        rightPoints.clear();

        // Cutting line through the hit point, perpendicular to the slope
        rayPoints[0] = hitPoint.x;
        rayPoints[1] = hitPoint.y;
        // The second ray point lies one unit from the hit point, perpendicular to the slope's
        // direction.
        rayPoints[2] = rayPoints[0] + (float)Math.cos(angleRad + (float) Math.PI * 0.5f);
        rayPoints[3] = rayPoints[1] + (float)Math.sin(angleRad + (float) Math.PI * 0.5f);

        // A cut that does not split the polygon returns null and leaves this slope unchanged.
        if (PolygonUtils.splitPolygon(points, pointCount - 1, rayPoints, leftPoints, rightPoints))
        {
            float[] pointsA = toFloatArray(leftPoints);
            float[] pointsB = toFloatArray(rightPoints);
            Vector2 centrePointA = PolygonUtils.centroid(pointsA, pointsA.length / 2);
            Vector2 centrePointB = PolygonUtils.centroid(pointsB, pointsB.length / 2);

            Vector2 hitPointA = new Vector2(hitPoint);
            Vector2 positionOld = new Vector2(getCentre());
            Vector2 hitPointB = new Vector2(hitPoint);
            Vector2 positionA = new Vector2(positionOld);
            positionA.scale(-1);
            int headTypeA = this.headTypeA;
            // -1 marks the cut ends. The first pair (A, B) goes to the new slope, and D, C go to
            // this slope.
            int headTypeB = -1;
            int headTypeC = this.headTypeB;
            int headTypeD = -1;
            float angleA = 0;
            float lengthA = 0;
            if (angle == 90)
            {
                // The swap leaves pointsA as the half with the smaller centroid. For vertical
                // slopes that is measured by Y, otherwise by X. pointsA becomes the new slope.
                if (!(centrePointA.y < centrePointB.y))
                {
                    float[] temp = pointsB;
                    pointsB = pointsA;
                    pointsA = temp;
                }

                angleA = (float) Math.PI * 0.5f;
                // For example, length 200 with a hit y of -30 gives lengthA = 70.
                lengthA = 0.5f * length + hitPointA.y;
            }
            else
            {
                if (!(centrePointA.x < centrePointB.x))
                {
                    float[] temp = pointsB;
                    pointsB = pointsA;
                    pointsA = temp;
                }

                // The sign of the hit X decides whether the hit distance is added to or subtracted
                // from half the length. For example, length 200 with a hit at (-30, 40), whose
                // length is 50, gives 100 - 50 = 50.
                if (hitPointA.x >= 0)
                {
                    lengthA = 0.5f * length + hitPointA.length();
                }
                else
                {
                    lengthA = 0.5f * length - hitPointA.length();
                }

                if (angle == 45)
                {
                    angleA = (float) Math.PI * 0.25f;
                }
                else if (angle == 135)
                {
                    // At 135 degrees, the hit point and the new piece's offset exchange
                    // coordinates. The head types also move, so each kept end stays on its own
                    // piece.
                    hitPointB.set(hitPoint.x, positionA.y);
                    positionA.set(positionA.x, hitPoint.y);
                    headTypeA = -1;
                    headTypeB = this.headTypeB;
                    headTypeC = -1;
                    headTypeD = this.headTypeA;

                    angleA = -(float) Math.PI * 0.25f;
                }
            }

            // These are saved before setup because placeAt inside setup resets the position.
            final float rotationOld = this.rotation;
            final Vector2 positionAOld = new Vector2(position);
            // The Slope constructor registers the new piece with PlayScreen.
            Slope slopeB = new Slope(pointsA, lengthA, thickness, positionA, angle, headTypeA, headTypeB, locked);

            // This object is rebuilt as the other half, with the remaining length.
            setup(pointsB, length - lengthA, thickness, hitPointB, angle, headTypeD, headTypeC, locked);

            boolean firstBody = true;
            for (int i = 0; i < bombs.size(); ++i)
            {
                // Bombs before the first exploding one move to slopeB, and later ones stay here.
                // Bombs already exploded are skipped.
                Bomb body = bombs.get(i);
                if (body.isExploding())
                {
                    firstBody = false;
                    continue;
                }
                else if (body.isExploded())
                {
                    continue;
                }

                if (firstBody)
                {
                    body.attach(slopeB);
                    body.shiftLocalPosition(-slopeB.getX(), -slopeB.getY());
                    // Stay on this index after attaching
                    --i;
                }
                else
                {
                    // Re-bases the bomb's local position onto this piece's new position.
                    body.shiftLocalPosition(-this.position.x, -this.position.y);
                }
            }

            // Both pieces use the saved rotation and position, so they stay where the original
            // slope was.
            shiftAttached(slopeB, positionAOld, rotationOld);
            shiftAttached(this, positionAOld, rotationOld);

            // The impulse direction is turned by the slope direction plus the old rotation, and
            // the caller's delta vector is changed too. angleA is 0 for angles other than 45, 90
            // and 135.
            delta.rotate(angleA + rotationOld);
            slopeB.applyLinearImpulse(delta.x, delta.y);
            return slopeB;
        }

        return null;
    }

    @Override
    public void update(float frameTime)
    {
        syncFromPhysics();
    }

    @Override
    public void pullToward(float power, float radius, float exploX, float exploY)
    {
        // Only the closest segment point matters; a slope within the magnet's radius is pulled from
        // that point toward the magnet, as the ragdoll's parts are.
        float range = computeDistance(exploX, exploY, hitPoint);

        if (range < radius)
        {
            offset.set(exploX - hitPoint.x, exploY - hitPoint.y);
            // After normalizing, the force equals power at any distance inside the radius. For
            // example, power 30 gives a force of 30 at the nearest point.
            offset.normalize();
            applyForce(power * offset.x, power * offset.y, hitPoint.x, hitPoint.y);
        }
    }

    @Override
    public void onBombAttached(Bomb bomb)
    {
        // Null and duplicate bombs are ignored, so each bomb appears at most once.
        if (bomb != null && !bombs.contains(bomb))
        {
            bombs.add(bomb);
        }
    }

    @Override
    public void handleEvent(Event event)
    {
    }

    @Override
    public void collectBombInfo(Collection<BombInfo> results)
    {
        for (int i = 0; i < bombs.size(); ++i)
        {
            BombInfo info = bombs.get(i).createInfo();
            // Every attached bomb is reported as inactive.
            info.active = false;
            results.add(info);
        }
    }

    @Override
    public void draw(GL10 gl, float frameTime)
    {
        sprite.setPosition(position.x, position.y, rotation);
        sprite.render(frameTime);
    }

    @Override
    public boolean hasBomb()
    {
        return bombs.size() > 0;
    }

    @Override
    public void onBombDetached(Bomb bomb)
    {
        bombs.remove(bomb);
    }

    public boolean canPlace(Bomb bomb)
    {
        // Locked
        if (locked)
        {
            return false;
        }

        // Too far away
        if (MathUtils.squaredDistance(bomb.getDragPosition(), position) > radiusSq - reach)
        {
            return false;
        }

        // Too close to another bomb
        for (int i = 0; i < bombs.size(); ++i)
        {
            Bomb body = bombs.get(i);
            if (body == bomb)
            {
                // Finding the bomb itself ends the check, so spacing is only checked against bombs
                // earlier in the list. Spacing uses their current X and Y and must be at least
                // twice the thickness.
                return true;
            }
            if (MathUtils.length(body.getX() - bomb.getX(), body.getY() - bomb.getY()) < thickness * 2)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void release()
    {
        // The slope is removed from PlayScreen before the base release runs.
        PlayScreen.getInstance().removeSlope(this);
        super.release();
    }

    public Vector2 getCentre()
    {
        // Returns the stored vector itself. splitAt copies it before use.
        return centre;
    }

    /**
     * Level bricks start as static bodies, so the building stands still until the switch is
     * pressed.
     */
    public void spawn()
    {
        setStatic();
    }

    /**
     * Turns the body dynamic so the building can fall once the bombs go off.
     */
    public void prepareForExplode()
    {
        setDynamic();
    }

    /**
     * A magnet bomb does not split its slope; the slope is only set free to move with the pull.
     */
    public void enableMagnet()
    {
        setDynamic();
    }

    /**
     * Counts while the body is simulated and inside the world bounds.
     */
    @Override
    public boolean isSimulated()
    {
        return isActive();
    }

    public boolean isMoving()
    {
        boolean result = false;
        if (isSimulated())
        {
            getLinearVelocity(scratch);
            // Counts as moving when the speed or the angular speed is over 1.
            if (scratch.length() > 1 || Math.abs(getAngularVelocity()) > 1)
            {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void startBombDelays()
    {
        if (bombs.size() > 0)
        {
            // Vertical slopes order the bombs by Y and others by X. This reorders the list itself,
            // and startDelay is then called in that order.
            if (angle == 90)
            {
                Collections.sort(bombs, yComparator);
            }
            else
            {
                Collections.sort(bombs, xComparator);
            }

            for (Bomb body : bombs)
            {
                body.startDelay();
            }
        }
    }

    private final static Comparator<Bomb> yComparator = new YComparator();
    private final static Comparator<Bomb> xComparator = new XComparator();
}
