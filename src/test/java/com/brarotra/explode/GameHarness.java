package com.brarotra.explode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.blowup.master.MainActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Runs the app as the phone starts it, but steps the game view's renderer on the test thread (the
 * view's GLThread gets no surface and waits), so frames and touches are deterministic.
 */
public class GameHarness
{
	public static final int WIDTH = 800, HEIGHT = 480;

	/**
	 * Every GL call does nothing: booleans come back false, numbers zero, objects null. GL11 and
	 * GL11Ext are implemented too, so casts to them succeed.
	 */
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class[] { GL10.class, GL11.class, GL11Ext.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (type == boolean.class)
					return false;
				if (type.isPrimitive() && type != void.class)
					return type == float.class ? (Object) 0f : type == long.class ? (Object) 0L : (Object) 0;
				return null;
			});
	public final ActivityController<MainActivity> controller;
	public final GLScreenView view;

	/**
	 * Starts the stand-in server (the app's web requests go to it) and launches MainActivity, as the
	 * start does, and gives its game view the surface; the main menu is then started.
	 */
	public GameHarness()
	{
		StandInServer.start();
		// setup() runs create, start and resume, as a launch on the phone does.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		view = controller.get().getGameView();
		// The surface callbacks run on the test thread, so the renderer's frames are stepped here.
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frames(2);
	}

	/** Runs n frames of 1/30 s each, with the main looper's posted work between them. */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// Advances the paused main looper's clock by 33 ms, so delayed posts that fall due run
			// before each frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			view.onDrawFrame(gl);
		}
		// Runs whatever the last frame posted, so assertions see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch at (x, y): action is MotionEvent.ACTION_DOWN, _MOVE or _UP; one frame follows. */
	public void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; no meta keys.
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frames(1);
	}

	/** A tap at (x, y). */
	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The activity that the app started last (null if none), built and resumed like the phone does. */
	public Activity startedActivity()
	{
		// Taking the intent consumes it, so each started activity is returned once only.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		try
		{
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Robolectric only records the intent, so the activity is built and set up here.
			return Robolectric.buildActivity(type, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Ends the game activity, so its GLThread stops. */
	public void close()
	{
		// Pause before stop and destroy, the lifecycle's own order.
		controller.pause().stop().destroy();
	}
}
