/*
 * A GL surface view that is also its own renderer and drives the frame loop. Surface creation sets
 * up Graphics, the bitmap cache and the atlas from classes given by subclasses. A surface change
 * resizes, pauses ObjectManager, resets the native device, loads resources once per process and
 * then calls the subclass hooks. Each frame clamps elapsed time, dispatches queued touches, events
 * and animations, updates unless paused, clears, renders and steps the native library. Touch and
 * key input is refused while a surface change is in progress; otherwise it is queued in
 * TouchManager for the next frame's dispatch.
 */
package com.brarotra.framework;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brarotra.framework.util.AssetUtils;
import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.objects.ObjectManager;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.atlas.AtlasManager;
import com.brarotra.framework.bitmap.BitmapCache;
import com.brarotra.framework.text.TextRenderer;
import com.brarotra.framework.scene.ViewUtils;
import com.brarotra.framework.scene.animation.AnimationManager;
import com.brarotra.framework.surfaceview.GLSurfaceView;
import com.brarotra.framework.surfaceview.Renderer;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.ndk.JNILibrary;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLScreenViewBase extends GLSurfaceView implements Renderer
{
	/**
	 * When positive, each touch event sleeps this long after being queued.
	 */
	private int touchDelayMs;
	private int fps;
	private boolean showFps;
	private TextRenderer fpsDrawer;
	/**
	 * Caps a frame step at 50 ms, so a long stall advances the simulation by at most this much.
	 */
	private float maxFrameTime = 0.05f;
	/**
	 * Starts true so input is refused until the first onSurfaceChanged finishes.
	 */
	protected boolean surfaceChanging = true;
	/**
	 * Static, so resources load only once even when a new view is created.
	 */
	protected static boolean resourcesLoaded;
	
	private long lastFrameTime = 0;
	private int targetFrameMs = 16;
	private float averageFrameMs = targetFrameMs;
	private long lastFpsTime = System.currentTimeMillis();
	
	protected int clearMask = GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT;
	
	public GLScreenViewBase(Context context)
	{
		super(context);
		initView();
	}
	
	public GLScreenViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}
	
	public GLScreenViewBase(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs);
		initView();
	}
	
	private void initView()
	{
		setupEglConfig();
		setRenderer(this);
		requestFocus();
		setFocusableInTouchMode(true);
		// The context must be an Activity; AppPrefs reads preferences through this stored
		// activity.
		ViewUtils.setActivity((Activity) getContext());
		AssetUtils.setAppName(getTitle());
	}
	
	protected void setupEglConfig()
	{
		setEGLConfigChooser(new EglConfigChooser(this));
	}
	
	@Override
	public void onDrawFrame(GL10 gl)
	{
		long currentTime = SystemClock.elapsedRealtime();
		// Zero marks that no frame has run yet.
		if (lastFrameTime == 0)
		{
			// First frame only records the start time
			lastFrameTime = currentTime;
			return;
		}
		
		// Example: a 120 ms gap gives 0.12 s, which the clamp below cuts to 0.05.
		float deltaT = 0.001f * (currentTime - lastFrameTime);

		// Clamp long frames to the maximum step
		if (deltaT > maxFrameTime)
			deltaT = maxFrameTime;
		
		lastFrameTime = currentTime;
		// Managers run even when paused, so touches, events and animations keep working.
		updateManagers(deltaT);
		if (!isPaused())
		{
			update(deltaT);
			ObjectManager.getInstance().update(deltaT);
		}
		else
			deltaT = 0;

		clearScreen(gl);
		Graphics.getInstance().render(gl, deltaT);

		JNILibrary.step(deltaT);

		if (showFps)
			drawFps(gl);
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		surfaceChanging = true;
		
		Graphics.getInstance().clearScreen(gl);
		Graphics.getInstance().setScreenSize(w, h);
		// Game objects are paused on every surface change; the shown code does not resume them.
		ObjectManager.getInstance().pause();
		JNILibrary.gl = Graphics.getInstance().getGL10();
		JNILibrary.screenWidth = w;
		JNILibrary.screenHeight = h;
		JNILibrary.deviceReset(w, h);
		
		// The resource upload and onLoadResources happen only on the first surface change of the
		// process.
		if (!resourcesLoaded)
		{
			AtlasManager.getInstance().uploadTextureData();
			onLoadResources();
			resourcesLoaded = true;
		}
		onInitialize();
		onSurfaceReady(Graphics.getScreenWidth(), Graphics.getScreenHeight());
		// Restarts the frame clock so setup time is not counted as a frame.
		lastFrameTime = SystemClock.elapsedRealtime();
		surfaceChanging = false;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		Graphics.getInstance().onSurfaceCreated(gl);
		BitmapCache.getInstance().init(getDrawableClass(), 520093696);
		AtlasManager.getInstance().init(getAtlasClass());
		onGraphicsCreated(gl);
	}
	
	protected abstract Class getAtlasClass();
	
	protected abstract Class getDrawableClass();

	protected boolean isPaused()
	{
		return false;
	}
	
	protected void setMaxFrameTime(float maxFrameTime)
	{
		this.maxFrameTime = maxFrameTime;
	}
	
	public void setDrawFPS(TextRenderer renderer, boolean show)
	{
		fpsDrawer = renderer;
		showFps = show;
	}
	
	protected void clearScreen(GL10 gl)
	{
		gl.glClear(clearMask);
	}
	
	protected void updateManagers(float deltaTime)
	{
		TouchManager.getInstance().dispatch();
		EventDispatcher.getInstance().dispatchQueued();
		AnimationManager.instance.update(deltaTime);
	}
	
	protected void onInitialize()
	{
		
	}
	
	protected void onGraphicsCreated(GL10 gl)
	{
		
	}
	
	protected void onLoadResources()
	{
		
	}
	
	protected void onSurfaceReady(int width, int height)
	{
		
	}
	
	protected void update(float deltaTime)
	{
		
	}
	
	public void drawFps(GL10 gl)
	{
		long now = System.currentTimeMillis();
		float averageFrame = 10;
		// Running average weighting the old value 10 to 1. Example: average 16 ms and a 27 ms
		// interval give (160 + 27) / 11 = 17 ms, so fps = 1000 / 17 = 58.
		averageFrameMs = (averageFrameMs * averageFrame + (now - lastFpsTime)) / (averageFrame + 1);
		lastFpsTime = now;
		fps = (int) (1000 / averageFrameMs);
		fpsDrawer.drawNumber(gl, fps, 16, 40, 16, 10);
	}
	
	protected abstract String getTitle();
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (surfaceChanging)
			return false;
		// Only the key code is queued; the KeyEvent itself is dropped.
		TouchManager.getInstance().queueEvent(keyCode);
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (surfaceChanging)
			return false;

		TouchManager.getInstance().addPoint((int)event.getX(), (int)event.getY(), event.getAction());
		if (touchDelayMs > 0)
		{
			try
			{
				Thread.sleep(touchDelayMs);
			}
			catch (InterruptedException e)
			{

			}
		}
		return true;
	}
}
