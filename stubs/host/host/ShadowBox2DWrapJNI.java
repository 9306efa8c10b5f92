// Stands in for the Box2D half of the native library libphysics (com.talravo.Box2DWrapJNI, the SWIG
// entry points): every native object is a JBox2D object kept in a table under an int handle (0 is
// null). Units are what the Java side passes (pixels x pixelScale); the upcasts keep the handle.
package host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.WorldManifold;
import org.jbox2d.collision.shapes.ChainShape;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.joints.Joint;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.RevoluteJointDef;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talravo.Box2DWrapJNI")
public class ShadowBox2DWrapJNI {
	static final Map<Integer, Object> objects = new ConcurrentHashMap<>();
	private static final AtomicInteger lastHandle = new AtomicInteger();

	static int put(Object o) {
		int handle = lastHandle.incrementAndGet();
		objects.put(handle, o);
		return handle;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(int handle) {
		return (T) objects.get(handle);
	}

	private static void delete(int handle) {
		objects.remove(handle);
	}

	/** The user data of every body: its id and collision-callback flag. */
	static class BodyData {
		int id;
		boolean collisionCallback;
	}

	/** A contact record (b2ContactWrapper). */
	static class ContactRecord {
		int bodyId1, bodyId2;
		float touchY;
	}

	/** b2MyHelper: makes fixtures and owns the world's contact listener. */
	static class Helper {
		final int listener;

		Helper(World world) {
			Listener l = new Listener();
			world.setContactListener(l);
			listener = put(l);
		}
	}

	/**
	 * b2MyContactListener: after solving, a contact where a body has its collision callback and the
	 * impulse passes the threshold fills the next registered record; clear() resets the counts only.
	 */
	static class Listener implements org.jbox2d.callbacks.ContactListener {
		float threshold;
		ContactRecord[] records = new ContactRecord[0];
		Object[] sensorRecords = new Object[0];
		int count, sensorCount;
		private final WorldManifold worldManifold = new WorldManifold();

		public void beginContact(Contact c) {
			if ((c.getFixtureA().isSensor() || c.getFixtureB().isSensor()) && sensorCount < sensorRecords.length)
				sensorCount++;
		}

		public void endContact(Contact c) {
		}

		public void preSolve(Contact c, Manifold oldManifold) {
		}

		public void postSolve(Contact c, ContactImpulse impulse) {
			BodyData a = (BodyData) c.getFixtureA().getBody().getUserData();
			BodyData b = (BodyData) c.getFixtureB().getBody().getUserData();
			if (!a.collisionCallback && !b.collisionCallback || count >= records.length || records[count] == null)
				return;
			float max = 0;
			for (int i = 0; i < impulse.count; i++)
				max = Math.max(max, impulse.normalImpulses[i]);
			if (max <= threshold)
				return;
			c.getWorldManifold(worldManifold);
			ContactRecord r = records[count++];
			r.bodyId1 = a.id;
			r.bodyId2 = b.id;
			r.touchY = worldManifold.points[0].y;
		}
	}

	private static int createFixture(int body, Shape shape, float density, float friction, float restitution) {
		FixtureDef def = new FixtureDef();
		def.shape = shape;
		def.density = density;
		def.friction = friction;
		def.restitution = restitution;
		return put(((Body) get(body)).createFixture(def));
	}

	@Implementation
	protected static float b2ContactWrapper_touchY_get(int jarg1) {
		return ((ContactRecord) get(jarg1)).touchY;
	}

	@Implementation
	protected static int b2ContactWrapper_bodyId1_get(int jarg1) {
		return ((ContactRecord) get(jarg1)).bodyId1;
	}

	@Implementation
	protected static int b2ContactWrapper_bodyId2_get(int jarg1) {
		return ((ContactRecord) get(jarg1)).bodyId2;
	}

	@Implementation
	protected static void delete_b2ContactWrapper(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_b2ContactWrapper() {
		return put(new ContactRecord());
	}

	@Implementation
	protected static void delete_b2Fixture(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static void b2BodyDef_angle_set(int jarg1, float jarg2) {
		((BodyDef) get(jarg1)).angle = jarg2;
	}

	@Implementation
	protected static void b2BodyDef_setPosition(int jarg1, float jarg2, float jarg3) {
		((BodyDef) get(jarg1)).position.set(jarg2, jarg3);
	}

	@Implementation
	protected static void b2BodyDef_type_set(int jarg1, int jarg2) {
		((BodyDef) get(jarg1)).type = BodyType.values()[jarg2];
	}

	@Implementation
	protected static void delete_b2BodyDef(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_b2BodyDef() {
		return put(new BodyDef());
	}

	@Implementation
	protected static void b2MyContactListener_setImpulseThreshold(int jarg1, float jarg2) {
		((Listener) get(jarg1)).threshold = jarg2;
	}

	@Implementation
	protected static void b2MyContactListener_initiate(int jarg1, int jarg2, int jarg3) {
		Listener l = get(jarg1);
		l.records = new ContactRecord[jarg2];
		l.sensorRecords = new Object[jarg3];
		l.count = l.sensorCount = 0;
	}

	@Implementation
	protected static void b2MyContactListener_put__SWIG_0(int jarg1, int jarg2, int jarg3) {
		((Listener) get(jarg1)).records[jarg2] = get(jarg3);
	}

	@Implementation
	protected static void b2MyContactListener_put__SWIG_1(int jarg1, int jarg2, int jarg3) {
		((Listener) get(jarg1)).sensorRecords[jarg2] = get(jarg3);
	}

	@Implementation
	protected static void b2MyContactListener_clear(int jarg1) {
		Listener l = get(jarg1);
		l.count = l.sensorCount = 0;
	}

	@Implementation
	protected static int b2MyContactListener_getContactCount(int jarg1) {
		return ((Listener) get(jarg1)).count;
	}

	@Implementation
	protected static int b2MyContactListener_getSensorContactCount(int jarg1) {
		return ((Listener) get(jarg1)).sensorCount;
	}

	@Implementation
	protected static void delete_b2MyContactListener(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_b2MyContactListener() {
		return put(new Listener());
	}

	@Implementation
	protected static int new_b2MyHelper(int jarg1) {
		return put(new Helper((World) get(jarg1)));
	}

	// The callers pass the size, then density, friction and restitution.
	@Implementation
	protected static int b2MyHelper_CreateCircle__SWIG_0(int jarg1, int jarg2, float jarg3, float jarg4, float jarg5, float jarg6) {
		CircleShape shape = new CircleShape();
		shape.m_radius = jarg3;
		return createFixture(jarg2, shape, jarg4, jarg5, jarg6);
	}

	@Implementation
	protected static int b2MyHelper_CreateRect__SWIG_0(int jarg1, int jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(jarg3 / 2, jarg4 / 2);
		return createFixture(jarg2, shape, jarg5, jarg6, jarg7);
	}

	@Implementation
	protected static int b2MyHelper_CreatePolygon(int jarg1, int jarg2, int jarg3, float jarg4, float jarg5, float jarg6) {
		Vec2[] vertices = get(jarg3);
		PolygonShape shape = new PolygonShape();
		shape.set(vertices, vertices.length);
		return createFixture(jarg2, shape, jarg4, jarg5, jarg6);
	}

	@Implementation
	protected static int b2MyHelper_getContactListener(int jarg1) {
		return ((Helper) get(jarg1)).listener;
	}

	@Implementation
	protected static void b2MyHelper_CreateEdges(int jarg1, int jarg2, int jarg3, float jarg4, float jarg5, float jarg6) {
		Vec2[] vertices = get(jarg3);
		ChainShape shape = new ChainShape();
		shape.createChain(vertices, vertices.length);
		createFixture(jarg2, shape, jarg4, jarg5, jarg6);
	}

	@Implementation
	protected static void delete_b2MyHelper(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_b2MyVertices(int jarg1) {
		Vec2[] vertices = new Vec2[jarg1];
		for (int i = 0; i < jarg1; i++)
			vertices[i] = new Vec2();
		return put(vertices);
	}

	@Implementation
	protected static void b2MyVertices_Set(int jarg1, float jarg2, float jarg3, int jarg4) {
		((Vec2[]) get(jarg1))[jarg4].set(jarg2, jarg3);
	}

	@Implementation
	protected static void delete_b2MyVertices(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static void delete_b2SensorContactWrapper(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_b2SensorContactWrapper() {
		return put(new Object());
	}

	@Implementation
	protected static float b2Vec2_x_get(int jarg1) {
		return ((Vec2) get(jarg1)).x;
	}

	@Implementation
	protected static float b2Vec2_y_get(int jarg1) {
		return ((Vec2) get(jarg1)).y;
	}

	@Implementation
	protected static void delete_b2Vec2(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int new_b2Vec2__SWIG_0() {
		return put(new Vec2());
	}

	@Implementation
	protected static int new_b2Vec2__SWIG_1(float jarg1, float jarg2) {
		return put(new Vec2(jarg1, jarg2));
	}

	@Implementation
	protected static void b2Vec2_Set(int jarg1, float jarg2, float jarg3) {
		((Vec2) get(jarg1)).set(jarg2, jarg3);
	}

	// The second argument receives the result, the third is the world point.
	@Implementation
	protected static void b2Body_GetLocalPoint(int jarg1, int jarg2, int jarg3) {
		((Body) get(jarg1)).getLocalPointToOut((Vec2) get(jarg3), (Vec2) get(jarg2));
	}

	@Implementation
	protected static void b2Body_SetType(int jarg1, int jarg2) {
		((Body) get(jarg1)).setType(BodyType.values()[jarg2]);
	}

	@Implementation
	protected static void b2Body_SetPosition(int jarg1, float jarg2, float jarg3) {
		Body body = get(jarg1);
		body.setTransform(new Vec2(jarg2, jarg3), body.getAngle());
	}

	@Implementation
	protected static void b2Body_SetAngle(int jarg1, float jarg2) {
		Body body = get(jarg1);
		body.setTransform(body.getPosition().clone(), jarg2);
	}

	@Implementation
	protected static void b2Body_SetActive(int jarg1, boolean jarg2) {
		((Body) get(jarg1)).setActive(jarg2);
	}

	@Implementation
	protected static boolean b2Body_IsActive(int jarg1) {
		return ((Body) get(jarg1)).isActive();
	}

	@Implementation
	protected static void b2Body_SetId(int jarg1, int jarg2) {
		((BodyData) ((Body) get(jarg1)).getUserData()).id = jarg2;
	}

	@Implementation
	protected static void b2Body_setFilter(int jarg1, int jarg2, int jarg3, int jarg4) {
		Filter filter = new Filter();
		filter.categoryBits = jarg2;
		filter.maskBits = jarg3;
		filter.groupIndex = jarg4;
		for (Fixture f = ((Body) get(jarg1)).getFixtureList(); f != null; f = f.getNext())
			f.setFilterData(filter);
	}

	@Implementation
	protected static void b2Body_SetAwake(int jarg1, boolean jarg2) {
		((Body) get(jarg1)).setAwake(jarg2);
	}

	@Implementation
	protected static void b2Body_SetAngularVelocity(int jarg1, float jarg2) {
		((Body) get(jarg1)).setAngularVelocity(jarg2);
	}

	@Implementation
	protected static float b2Body_GetAngularVelocity(int jarg1) {
		return ((Body) get(jarg1)).getAngularVelocity();
	}

	@Implementation
	protected static void b2Body_SetLinearVelocity(int jarg1, float jarg2, float jarg3) {
		((Body) get(jarg1)).setLinearVelocity(new Vec2(jarg2, jarg3));
	}

	@Implementation
	protected static float b2Body_GetLinearVelocityX(int jarg1) {
		return ((Body) get(jarg1)).getLinearVelocity().x;
	}

	@Implementation
	protected static float b2Body_GetLinearVelocityY(int jarg1) {
		return ((Body) get(jarg1)).getLinearVelocity().y;
	}

	@Implementation
	protected static void b2Body_ApplyForce(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5) {
		((Body) get(jarg1)).applyForce(new Vec2(jarg2, jarg3), new Vec2(jarg4, jarg5));
	}

	@Implementation
	protected static void b2Body_ApplyLinearImpulse(int jarg1, float jarg2, float jarg3, float jarg4, float jarg5) {
		((Body) get(jarg1)).applyLinearImpulse(new Vec2(jarg2, jarg3), new Vec2(jarg4, jarg5));
	}

	@Implementation
	protected static float b2Body_GetMass(int jarg1) {
		return ((Body) get(jarg1)).getMass();
	}

	@Implementation
	protected static void b2Body_SetCollisionCallback(int jarg1, boolean jarg2) {
		((BodyData) ((Body) get(jarg1)).getUserData()).collisionCallback = jarg2;
	}

	@Implementation
	protected static int new_b2World(int jarg1, boolean jarg2) {
		World world = new World(((Vec2) get(jarg1)).clone());
		world.setAllowSleep(jarg2);
		return put(world);
	}

	@Implementation
	protected static int b2World_CreateBody(int jarg1, int jarg2) {
		// Each new body here gets a fresh BodyData as its user data, which b2Body_SetId and
		// b2Body_SetCollisionCallback fill in and Listener.postSolve reads. Box2D's CreateBody
		// would take the user data from the body def instead.
		Body body = ((World) get(jarg1)).createBody((BodyDef) get(jarg2));
		body.setUserData(new BodyData());
		return put(body);
	}

	@Implementation
	protected static void b2World_Step(int jarg1, float jarg2, int jarg3, int jarg4) {
		((World) get(jarg1)).step(jarg2, jarg3, jarg4);
	}

	@Implementation
	protected static void b2World_DestroyBody(int jarg1, int jarg2) {
		((World) get(jarg1)).destroyBody((Body) get(jarg2));
		// JBox2D's destroyBody also destroys the body's fixtures and attached joints, as Box2D
		// does. Only the body's own handle leaves the table here, so handles of those fixtures and
		// joints still resolve.
		delete(jarg2);
	}

	@Implementation
	protected static void delete_b2World(int jarg1) {
		// Deleting a Box2D world frees every body, fixture and joint in it. This stub only drops
		// the world's handle, so the handles of those objects stay in the table and still resolve.
		delete(jarg1);
	}

	@Implementation
	protected static void b2RevoluteJointDef_lowerAngle_set(int jarg1, float jarg2) {
		((RevoluteJointDef) get(jarg1)).lowerAngle = jarg2;
	}

	@Implementation
	protected static void b2RevoluteJointDef_Initialize(int jarg1, int jarg2, int jarg3, int jarg4) {
		((RevoluteJointDef) get(jarg1)).initialize((Body) get(jarg2), (Body) get(jarg3), (Vec2) get(jarg4));
	}

	@Implementation
	protected static void b2RevoluteJointDef_upperAngle_set(int jarg1, float jarg2) {
		((RevoluteJointDef) get(jarg1)).upperAngle = jarg2;
	}

	@Implementation
	protected static void b2RevoluteJointDef_enableLimit_set(int jarg1, boolean jarg2) {
		((RevoluteJointDef) get(jarg1)).enableLimit = jarg2;
	}

	@Implementation
	protected static void b2RevoluteJointDef_motorSpeed_set(int jarg1, float jarg2) {
		((RevoluteJointDef) get(jarg1)).motorSpeed = jarg2;
	}

	@Implementation
	protected static void b2RevoluteJointDef_enableMotor_set(int jarg1, boolean jarg2) {
		((RevoluteJointDef) get(jarg1)).enableMotor = jarg2;
	}

	@Implementation
	protected static void b2RevoluteJointDef_maxMotorTorque_set(int jarg1, float jarg2) {
		((RevoluteJointDef) get(jarg1)).maxMotorTorque = jarg2;
	}

	@Implementation
	protected static int new_b2RevoluteJointDef() {
		return put(new RevoluteJointDef());
	}

	@Implementation
	protected static void delete_b2RevoluteJointDef(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static void delete_b2RevoluteJoint(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int b2_staticBody_get() {
		return BodyType.STATIC.ordinal();
	}

	@Implementation
	protected static void b2JointDef_collideConnected_set(int jarg1, boolean jarg2) {
		((JointDef) get(jarg1)).collideConnected = jarg2;
	}

	@Implementation
	protected static void delete_b2JointDef(int jarg1) {
		delete(jarg1);
	}

	@Implementation
	protected static int b2World_CreateJoint(int jarg1, int jarg2) {
		return put(((World) get(jarg1)).createJoint((JointDef) get(jarg2)));
	}

	@Implementation
	protected static void b2World_DestroyJoint(int jarg1, int jarg2) {
		((World) get(jarg1)).destroyJoint((Joint) get(jarg2));
		delete(jarg2);
	}

	@Implementation
	protected static int SWIGb2RevoluteJointDefUpcast(int jarg1) {
		return jarg1;
	}

	@Implementation
	protected static int SWIGb2RevoluteJointUpcast(int jarg1) {
		return jarg1;
	}
}
