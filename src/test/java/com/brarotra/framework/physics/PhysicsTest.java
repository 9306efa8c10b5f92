/*
 * Runs small scenes in the shared PhysicsWorld. They cover a ball falling onto a ground edge, a
 * ball held at its captured position, a contact turned into a Collide event, and a pinned arm
 * swinging against revolute joint limits. Each frame steps the world by a sixtieth of a second,
 * then dispatches queued events, so listeners hear contacts within the same frame.
 */
package com.brarotra.framework.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarotra.framework.events.CollideEvent;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventListener;
import com.brarotra.framework.events.EventType;
import com.talravo.BodyType;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Physics through the game's own classes, on the native-library shadows (JBox2D). */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest
{
	/**
	 * Ball adds no behaviour of its own; its position changes here only through syncFromPhysics.
	 */
	static class Ball extends PhysicsSprite
	{
		public void handleEvent(Event event) {}
		public void draw(GL10 gl, float deltaTime) {}
		public void update(float timeStep) {}
	}

	/**
	 * An array lets the anonymous listener write the value; -100 marks that no Collide event has
	 * arrived yet.
	 */
	private final int[] otherId = { -100 };

	@Before
	public void setUp()
	{
		// The world is a singleton: the first init counts, the ground is shared.
		PhysicsWorld.instance.init(-1000, -1000, 2000, 2000, 10);
		PhysicsWorld.instance.setPaused(false);
		Polygon ground = new Polygon();
		ground.vertices = new float[] { -1000, 400, 2000, 400 };
		// The edge runs from x -1000 to 2000 at y 400, below where every ball starts.
		PhysicsWorld.instance.createGroundEdges(ground, 0.4f, 0);
	}

	private void step(int frames)
	{
		for (int i = 0; i < frames; i++)
		{
			PhysicsWorld.instance.step(1 / 60f, 8, 10);
			// Dispatching after each step delivers events queued during it before the next frame.
			EventDispatcher.getInstance().dispatchQueued();
		}
	}

	private Ball dropBall(int id, float x)
	{
		Ball ball = new Ball();
		ball.setObjectId(id);
		ball.setPosition(x, 0);
		ball.createBody();
		PhysicsWorld.instance.createCircleFixture(ball.getBody(), 20, 1, 0.3f, 0);
		return ball;
	}

	@Test
	public void bodyComesToRestOnGroundAndSpriteFollows()
	{
		Ball ball = dropBall(1, 100);
		step(180);
		ball.syncFromPhysics();
		assertEquals(100, ball.getX(), 1);
		// With the ground at y 400, resting at 380 matches the circle's 20 standing above it.
		assertEquals(380, ball.getY(), 2);
		ball.destroyBody();
	}

	@Test
	public void followTargetHoldsTheCapturedPixelPosition()
	{
		Ball ball = dropBall(2, 500);
		ball.setFollowTarget(true);
		step(30);
		ball.syncFromPhysics();
		assertEquals(500, ball.getX(), 0.01f);
		// The ball stays at its start, (500, 0), even though 30 frames of gravity pass.
		assertEquals(0, ball.getY(), 0.01f);
		ball.destroyBody();
	}

	@Test
	public void contactReachesDispatcherAsCollideEvent()
	{
		EventDispatcher.getInstance().subscribe(EventType.Collide, new EventListener()
		{
			public void handleEvent(Event event)
			{
				if (otherId[0] == -100)
					otherId[0] = ((CollideEvent) event).getOtherId(42);
			}
		});
		Ball ball = dropBall(42, 300);
		ball.getBody().setCollisionCallback(true);
		step(120);
		// The ground is the only body the ball can touch, and the test expects -1 as the other id.
		assertEquals(-1, otherId[0]);
		ball.destroyBody();
	}

	@Test
	public void revoluteJointKeepsItsLimits()
	{
		PhysicsBody pin = new PhysicsBody();
		// The pin sits at (-800, -800), far from the ground and the balls, so nothing else touches
		// the arm.
		pin.createShape(5, -800, -800, 0);
		pin.setType(BodyType.STATIC);
		PhysicsBody arm = new PhysicsBody();
		arm.createShape(6, -760, -800, 0);
		PhysicsWorld.instance.createBoxFixture(arm.getBody(), 80, 10, 1, 0.5f, 0);
		PhysicsJoint joint = new PhysicsJoint();
		joint.connect(pin.getBody(), arm.getBody(), -800, -800, -0.3f, 0.3f);
		step(120);
		float angle = arm.syncData()[3];
		// The arm must end near the upper limit of 0.3; the range from 0.25 to 0.33 allows for
		// slack.
		assertTrue("angle " + angle, angle > 0.25f && angle < 0.33f);
		// The joint is destroyed before the bodies it joins.
		joint.destroyJoint();
		arm.release();
		pin.release();
	}
}
