/*
 * Holds the single rendering state for an OpenGL ES 1.x surface: the screen size with its
 * reciprocals and scale factors, the GL10/GL11/GL11Ext handles, shared quad buffers, and a
 * RenderQueue of Renderable objects. onSurfaceCreated must run first, because it captures the GL
 * handles and builds the index, vertex and texture-coordinate buffer objects. setScreenSize then
 * sizes the OrthoViewport and the GL viewport and posts GraphicsResized. render hands each frame
 * to the RenderQueue, and the static helpers convert between screen and world coordinates through
 * the viewport.
 */
package com.brarotra.framework.render;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.buffer.BufferManager;
import com.brarotra.framework.buffer.FloatBufferObject;
import com.brarotra.framework.buffer.ShortBufferObject;
import com.brarotra.framework.util.IndexScanner;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class Graphics {
	private int width;
	private int height;
	private float invWidth;
	private float invHeight;
	private float scaleX;
	private float scaleY;
	
	private GL10 gl;
	private GL11 gl11;
	private GL11Ext gl11Ext;
	
	private Viewport viewport;
	
	private FloatBufferObject vertexBuffer;
	private FloatBufferObject texCoordBuffer;
	private ShortBufferObject indexBuffer;
	
	private float[] landscapeTexCoords = null;
	private float[] portraitTexCoords = null;
	private FloatBuffer landscapeTexBuffer;
	private FloatBuffer portraitTexBuffer;
	private int[] landscapeRect;
	private int[] portraitRect;
	
	private RenderQueue renderQueue = new RenderQueue();
	private float[] clearColor = {0, 0, 0, 1};
	
	/**
	 * Unit quad centred on the origin, with corners in triangle-strip order (-x,-y), (-x,+y),
	 * (+x,-y), (+x,+y); QUAD_TEXCOORDS lists the matching texture corners in the same order.
	 */
	public static final float[] QUAD_VERTICES = { -0.5f, -0.5f,
													-0.5f, 0.5f,
													0.5f, -0.5f,
													0.5f, 0.5f,};
	public static final float[] QUAD_TEXCOORDS = { 0, 0,
													0, 1,
													1, 0,
													1, 1,};
	
	/**
	 * Created during class initialisation, after QUAD_VERTICES and QUAD_TEXCOORDS, because the
	 * instance initialisers of quadVertexBuffer and quadTexCoordBuffer read those arrays; moving
	 * this line above them would pass null arrays to IndexScanner.
	 */
	private static Graphics instance = new Graphics();
	
	private int maxQuads = 512;
	private final FloatBuffer quadVertexBuffer = IndexScanner.toFloatBuffer(QUAD_VERTICES);
	private final FloatBuffer quadTexCoordBuffer = IndexScanner.toFloatBuffer(QUAD_TEXCOORDS);
	
	private Graphics()
	{
		// Fills both texture-coordinate sets, their buffers and both viewport rectangles, so
		// getViewportRect has something to return before anyone calls setPortrait.
		setPortrait(false);
	}
	
	/**
	 * Converts a fraction of the screen height to pixels, truncating toward zero: 0.5 with a
	 * height of 320 gives 160.
	 */
	public static int heightToPixels(float y)
	{
		return (int)(y * instance.height);
	}
	
	public static Graphics getInstance()
	{
		return instance;
	}
	
	/**
	 * The static converters read the viewport field directly, not through getViewport, so
	 * setScreenSize (or getViewport) must have run first.
	 */
	public static float toWorldX(float screenX)
	{
		return getInstance().viewport.toWorldX(screenX);
	}
	
	public static int getSizeSum()
	{
		return getScreenWidth() + getScreenHeight();
	}
	
	public static float toWorldY(float screenY)
	{
		return getInstance().viewport.toWorldY(screenY);
	}
	
	public static int getScreenWidth()
	{
		return instance.getWidth();
	}
	
	public static float toScreenX(float worldX)
	{
		return getInstance().viewport.toScreenX(worldX);
	}
	
	public static int getScreenHeight()
	{
		return instance.getHeight();
	}
	
	public static float toScreenY(float worldY)
	{
		return getInstance().viewport.toScreenY(worldY);
	}
	
	public static int getMaxDimension()
	{
		return Math.max(getScreenWidth(), getScreenHeight());
	}
	
	public void setMaxQuads(int maxQuads)
	{
		this.maxQuads = maxQuads;
		// Quad i uses vertices 4i..4i+3 as triangles (0,1,2) and (1,3,2), which share the 1-2
		// edge; quad 1 gives 4,5,6,5,7,6. Vertex numbers above 32767 wrap when cast to short,
		// which first happens past 8192 quads.
		short[] indices = new short[maxQuads * 6];
		for (int i = 0; i < maxQuads; ++i)
		{
			indices[i * 6 + 0] = (short)(i * 4 + 0);
			indices[i * 6 + 1] = (short)(i * 4 + 1);
			indices[i * 6 + 2] = (short)(i * 4 + 2);
			indices[i * 6 + 3] = (short)(i * 4 + 1);
			indices[i * 6 + 4] = (short)(i * 4 + 3);
			indices[i * 6 + 5] = (short)(i * 4 + 2);
		}
		
		if (indexBuffer == null)
			indexBuffer = new ShortBufferObject();
		
		// Uploads through gl11, which only onSurfaceCreated sets, so this needs a surface to exist
		// first.
		indexBuffer.setData(gl11, ShortBuffer.wrap(indices), GL11.GL_STATIC_DRAW);
	}
	
	public void setScreenSize(int width, int height)
	{
		// glViewport gets the clamped sizes, while the viewport receives the raw arguments;
		// GraphicsResized is posted only after both have been applied.
		setWidth(width);
		setHeight(height);
		getViewport().setup(width, height, gl);
		gl.glViewport(0, 0, this.width, this.height);
		
		EventDispatcher.getInstance().post(EventType.GraphicsResized);
	}
	
	public void addRenderable(Renderable renderable)
	{
		renderQueue.add(renderable);
	}
	
	public void onSurfaceCreated(GL10 gl)
	{
		this.gl = gl;
		// Both casts throw ClassCastException if the context lacks GL11 or GL11Ext, which are
		// needed for buffer objects and glDrawTexiOES.
		gl11 = (GL11)gl;
		gl11Ext = (GL11Ext)gl;
		
		gl.glShadeModel(GL10.GL_SMOOTH);//Enable Smooth Shading
		
		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_DITHER);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glEnable(GL10.GL_BLEND);
		// The source colour is added without scaling by its alpha, which suits premultiplied-alpha
		// textures.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Only sets the clear colour from clearColor; nothing here calls glClear.
		clearScreen(gl);
		
		// Every managed buffer is invalidated and then restored against the new GL11, in that
		// order.
		BufferManager.getInstance().invalidateAll(gl11);
		BufferManager.getInstance().restoreAll(gl11);
		
		// These objects are created and filled only on the first surface; on later surfaces the
		// existing objects are kept and are not refilled here.
		if (indexBuffer == null)
			setMaxQuads(maxQuads);
		
		if (vertexBuffer == null)
		{
			vertexBuffer = new FloatBufferObject();
			vertexBuffer.setData(gl11, getQuadVertices(), GL11.GL_STATIC_DRAW);
		}
		
		if (texCoordBuffer == null)
		{
			texCoordBuffer = new FloatBufferObject();
			texCoordBuffer.setData(gl11, getQuadTexCoords(), GL11.GL_STATIC_DRAW);
		}
		
		EventDispatcher.getInstance().post(EventType.GraphicsCreated);
	}
	
	public void render(GL10 gl, float deltaTime)
	{
		renderQueue.render(gl, deltaTime);
	}
	
	public void drawTexture(int[] crop, int x, int y, int width, int height)
	{
		gl11.glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
		// glDrawTexiOES uses window coordinates with a bottom-left origin, so the top-based y is
		// flipped: a height of 320, y 0 and a 32-pixel sprite give 288.
		gl11Ext.glDrawTexiOES(x, this.height - (y + height), 0, width, height);
	}
	
	public int[] getViewportRect(boolean isPortrait)
	{
		// Returns the array itself, so a caller that changes it changes it for every other caller.
		return isPortrait? portraitRect : landscapeRect;
	}
	
	public void setWidth(int width)
	{
		// Clamping to 1 keeps invWidth finite; scaleX is measured against 480, so a width of 960
		// gives 2.
		if (width < 1)
			width = 1;
		this.width = width;
		invWidth = 1f / width;
		
		scaleX = this.width / 480f;
	}
	
	public void setHeight(int height)
	{
		// Same clamp as setWidth; scaleY is measured against 320, so a height of 640 gives 2.
		if (height < 1)
			height = 1;
		this.height = height;
		invHeight = 1f / height;
		
		scaleY = this.height / 320f;
	}

	public void clearScreen(GL10 gl)
	{
		gl.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
	}

	public void removeRenderable(Renderable renderable)
	{
		renderQueue.remove(renderable);
	}
	
	/**
	 * In both modes the portrait set mirrors the landscape set: the u and v extents are swapped,
	 * and the rectangle swaps its horizontal and vertical sizes. The float buffers are rebuilt
	 * from the new arrays on every call.
	 */
	public void setPortrait(boolean portrait)
	{
		if (portrait)
		{
			landscapeTexCoords = new float[]{ 0, 0,
	 				  				  0, 0.9375f,
	 				  				  0.78125f, 0,
	 				  				  0.78125f, 0.9375f,};
			portraitTexCoords = new float[]{ 0, 0,
	  				  				  0, 0.78125f,
	  				  				  0.9375f, 0,
	  				  				  0.9375f, 0.78125f,};
			landscapeRect = new int[]{0, 480, 800, -480};
			portraitRect = new int[]{0, 800, 480, -800};
		}
		else
		{
			landscapeTexCoords = new float[]{ 0, 0,
	 				  				  0, 0.666f,
	 				  				  1, 0,
	 				  				  1, 0.666f,};
			portraitTexCoords = new float[]{ 0, 0,
	  				  				  0, 1,
	  				  				  0.666f, 0,
	  				  				  0.666f, 1,};
			landscapeRect = new int[]{0, 341, 512, -341};
			portraitRect = new int[]{0, 512, 341, -512};
		}

		landscapeTexBuffer = IndexScanner.toFloatBuffer(landscapeTexCoords);
		portraitTexBuffer = IndexScanner.toFloatBuffer(portraitTexCoords);
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public GL10 getGL10()
	{
		return gl;
	}
	
	public GL11 getGL11()
	{
		return gl11;
	}
	
	public FloatBuffer getQuadVertices()
	{
		return quadVertexBuffer;
	}
	
	public FloatBuffer getQuadTexCoords()
	{
		return quadTexCoordBuffer;
	}
	
	public float getScaleX()
	{
		return scaleX;
	}
	
	public float getScaleY()
	{
		return scaleY;
	}
	
	public Viewport getViewport()
	{
		// Created lazily; because setScreenSize goes through here, the viewport is always an
		// OrthoViewport.
		if (viewport == null)
			viewport = new OrthoViewport();
		return viewport;
	}
}
