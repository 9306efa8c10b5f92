/*
 * A SurfaceView that renders on a separate GLThread and forwards its surface lifecycle to it.
 * Surface callbacks record whether a surface exists and its size, so onResume can replay them to a
 * fresh thread; onPause stops and drops the thread. The chooser, wrapper and renderer are read by
 * the thread that onResume starts, and the shared semaphore lets only one GLThread run its render
 * loop at a time.
 */
package com.brarotra.framework.surfaceview;

import static android.opengl.GLSurfaceView.RENDERMODE_CONTINUOUSLY;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;

public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private GLThread glThread;
	private Renderer renderer;
	private boolean hasSurface;
	private int viewWidth;
	private int viewHeight;
	private int debugFlags;
	private int renderMode;

	EGLConfigChooser configChooser;
	GLWrapper glWrapper;
	/**
	 * Static, so one permit is shared by every view in the process.
	 */
	static final Semaphore eglSemaphore = new Semaphore(1);
	

	public GLSurfaceView(Context context) 
	{
		super(context);
		init();
	}
	
	public GLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	private void init() 
	{
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		
		// render continuously by default
		renderMode = RENDERMODE_CONTINUOUSLY;
	}
	
	public void onPause()
	{
		// onResume has to have run first, since glThread is used without a null check.
		glThread.onPause();
		glThread.requestExitAndWait();
		glThread = null;
	}
	
	public void onResume()
	{
		if (configChooser == null) 
		{
			// Defaults to a 5-6-5 color config with 16-bit depth when no chooser was set.
			configChooser = new SimpleEGLConfigChooser(true);
		}
		
		glThread = new GLThread(this, renderer);
		glThread.start();
		glThread.setRenderMode(renderMode);
		// Replays surface state seen while no thread existed, so a surface created before resume
		// still reaches the new thread.
		if (hasSurface)
			glThread.onSurfaceCreated();
		if (viewWidth > 0 && viewHeight > 0)
			glThread.onSizeChanged(viewWidth, viewHeight);
		glThread.onResume();
	}
	
	public void setDebugFlags(int debugFlags)
	{
		this.debugFlags = debugFlags;
	}
	
	public void setEGLConfigChooser(int redSize, int greenSize, int blueSize,
			int alphaSize, int depthSize, int stencilSize)
	{
		setEGLConfigChooser(new ComponentSizeChooser(redSize, greenSize,
				blueSize, alphaSize, depthSize, stencilSize));
	}
	
	public void setEGLConfigChooser(EGLConfigChooser chooser)
	{
		// Choosers are accepted only before setRenderer.
		if (renderer != null)
			throw new IllegalStateException(
					"setRenderer has already been called for this instance.");
		configChooser = chooser;
	}
	
	public void setEGLConfigChooser(boolean needDepth)
	{
		setEGLConfigChooser(new SimpleEGLConfigChooser(needDepth));
	}
	
	public void setGLWrapper(GLWrapper glWrapper)
	{
		this.glWrapper = glWrapper;
	}
	
	public void setRenderMode(int renderMode)
	{
		this.renderMode = renderMode;
		if (glThread != null)
			glThread.setRenderMode(renderMode);
	}
	
	public void setRenderer(Renderer renderer)
	{
		if (this.renderer != null)
			throw new IllegalStateException(
					"setRenderer has already been called for this instance.");
		this.renderer = renderer;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		if (glThread != null)
			glThread.onSizeChanged(w, h);
		viewWidth = w;
		viewHeight = h;
	}
	
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (glThread != null)
			glThread.onSurfaceCreated();
		this.hasSurface = true;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		if (glThread != null)
			glThread.onSurfaceDestroyed();
		this.hasSurface = false;
	}
}
