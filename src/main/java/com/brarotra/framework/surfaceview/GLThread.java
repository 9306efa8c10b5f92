/*
 * Runs the GL render loop on its own thread, driven by flags that other threads set under this
 * object's monitor. Each pass drains queued events, releases EGL while paused, then waits for a
 * surface of positive size and either a render request or continuous mode. It snapshots size data
 * under the lock, then outside it restarts EGL after a pause, rebuilds the window surface, calls
 * the renderer and swaps buffers.
 */
package com.brarotra.framework.surfaceview;

import static android.opengl.GLSurfaceView.RENDERMODE_CONTINUOUSLY;
import static android.opengl.GLSurfaceView.RENDERMODE_WHEN_DIRTY;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

class GLThread extends Thread{

	final GLSurfaceView surfaceView;
	/**
	 * Runnables taken in FIFO order and run on this thread at the start of each pass.
	 */
	private final ArrayList eventQueue = new ArrayList();
	private boolean exitRequested = false;
	private int width = 0;
	private int height = 0;
	private boolean renderRequested = true;
	private boolean paused;

	private int renderMode = RENDERMODE_CONTINUOUSLY;
	private final Renderer renderer;
	private boolean hasSurface;
	private boolean sizeChanged;
	private EglHelper eglHelper;

	GLThread(GLSurfaceView surfaceView, Renderer renderer) 
	{
		super();
		this.surfaceView = surfaceView;
		this.renderer = renderer;
		sizeChanged = true;
		setName("GLThread");
	}
	
	private void renderLoop() throws InterruptedException
	{
		eglHelper = new EglHelper(surfaceView);
		eglHelper.start();
		
		boolean createSurface = true;
		// Shadows the field, so the field can be cleared under the lock while this pass acts on
		// its snapshot.
		boolean sizeChanged = true;
		boolean needStart = false;
		GL10 gl = null;
		int viewWidth = 0;
		int viewHeight = 0;
		
		while (!exitRequested)
		{
			synchronized (this)
			{
				while(true)
				{
					Runnable event = dequeueEvent();
					if (event == null)
						break;
					event.run();
				}
				
				// EGL is released before waiting; destroy nulls its fields, so repeating it makes
				// no EGL calls, and needStart restarts EGL once the wait ends.
				if (paused)
				{
					eglHelper.destroy();
					needStart = true;
				}
				else
					needStart = false;
				
				while(shouldWait())
				{
					wait();
				}
				
				// Exit can be set during the wait; breaking here skips a final frame and goes
				// straight to destroy.
				if (exitRequested)
					break;
				
				sizeChanged = this.sizeChanged;
				viewWidth = this.width;
				viewHeight = this.height;
				
				this.sizeChanged = false;
				// Clearing the request means that in when-dirty mode the next pass waits for
				// another request or size change.
				renderRequested = false;
			}
			
			if (needStart)
			{
				eglHelper.start();
				createSurface = true;
				sizeChanged = true;
			}
			
			if (sizeChanged)
			{
				gl = (GL10)eglHelper.createSurface(surfaceView.getHolder());
				sizeChanged = true;
			}
			
			// createSurface is set only before the loop and after a restart, so onSurfaceCreated
			// follows each new EGL context.
			if (createSurface)
			{
				renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
				createSurface = false;
			}
			
			if (sizeChanged)
			{
				renderer.onSurfaceChanged(gl, viewWidth, viewHeight);
				sizeChanged = false;
			}
			
			if (viewWidth > 0 && viewHeight > 0)
			{
				renderer.onDrawFrame(gl);
				eglHelper.swapBuffers();
			}
		}
		
		eglHelper.destroy();
	}
	
	private boolean shouldWait()
	{
		// Example: unpaused, with a surface and size 480x800, when-dirty mode waits until
		// renderRequested, while continuous mode never waits.
		boolean ret = false;
		
		if (exitRequested)
			ret = false;
		else
		{
			if (paused || !hasSurface)
				ret = true;
			else
			{
				if (width <= 0 || height <= 0)
					ret = true;
				else
				{
					if (renderRequested)
						ret = false;
					else if (renderMode == RENDERMODE_CONTINUOUSLY)
						ret = false;
					else
						ret = true;
				}
			}
		}
		
		return ret;
	}
	
	private Runnable dequeueEvent()
	{
		synchronized (this)
		{
			return eventQueue.size() > 0 ? (Runnable)eventQueue.remove(0) : null;
		}
	}
	
	public void onSurfaceCreated()
	{
		synchronized (this)
		{
			hasSurface = true;
			notify();
		}
	}
	
	public void setRenderMode(int renderMode)
	{
		if (renderMode < RENDERMODE_WHEN_DIRTY || renderMode > RENDERMODE_CONTINUOUSLY)
			throw new IllegalArgumentException("renderMode");
		
		synchronized (this)
		{
			this.renderMode = renderMode;
			if (renderMode == RENDERMODE_CONTINUOUSLY)
				this.notify();
		}
	}
	
	public void onSizeChanged(int w, int h)
	{
		synchronized (this)
		{
			width = w;
			height = h;
			sizeChanged = true;
			// A size change also forces a render so when-dirty mode redraws at the new size.
			renderRequested = true;
			notify();
		}
	}

	public void onSurfaceDestroyed()
	{
		synchronized (this)
		{
			hasSurface = false;
			notify();
		}
	}
	
	public void onPause()
	{
		synchronized (this)
		{
			// Sets the flag without notify; the loop sees it on its next pass, and
			// GLSurfaceView.onPause wakes it through requestExitAndWait.
			paused = true;
		}
	}
	
	public void onResume()
	{
		synchronized (this)
		{
			paused = false;
			notify();
		}
	}
	
	public void requestExitAndWait() {
	        // don't call this from GLThread thread or it is a guaranteed
	        // deadlock!
	        synchronized(this) {
	            exitRequested = true;
	            notify();
	        }
	        try {
	            join();
	        } catch (InterruptedException ex) {
	            Thread.currentThread().interrupt();
	        }
	 }
	
	@Override
	public void run() 
	{
        try {
			try 
			{
		        // Holds the static semaphore for the whole loop so only one GLThread uses EGL at a
		        // time.
		        GLSurfaceView.eglSemaphore.acquire();
				renderLoop();
			} 
			catch (InterruptedException e) 
			{
				// fall thru and exit normally
			}	
		} finally {
            GLSurfaceView.eglSemaphore.release();
        }

	}

}
