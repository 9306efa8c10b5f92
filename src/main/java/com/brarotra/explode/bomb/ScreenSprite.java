/*
 * Draws a full-screen background texture on the lowest layer. Each frame it scales and shifts the
 * texture by a factor halfway between the viewport zoom and 1, so the background reacts to zoom
 * and panning less than the scene does. draw also renders the GameOverlay lines on top. drawAt
 * reuses the size and offset from the last draw.
 */
package com.brarotra.explode.bomb;

import com.brarotra.explode.ui.GameOverlay;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.observers.EventedSprite;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.OrthoViewport;
import com.brarotra.framework.render.Priority;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;

import javax.microedition.khronos.opengles.GL10;

public class ScreenSprite extends EventedSprite {
    private Texture texture;
    private OrthoViewport viewport;
    private int offsetX;
    private int offsetY;
    private int drawWidth;
    private int drawHeight;

    /**
     * These values are captured when the class loads.
     */
    private final static float screenWidth = Graphics.getScreenWidth();
    private final static float screenHeight = Graphics.getScreenHeight();
    private final static int[] viewportRect = Graphics.getInstance().getViewportRect(false);

    public ScreenSprite(Integer id) {
        viewport = (OrthoViewport) Graphics.getInstance().getViewport();
        texture = TextureManager.getInstance().getTexture(id);
        setPosition(0.5f * Graphics.getInstance().getWidth(), 0.5f * Graphics.getInstance().getHeight());
        setLayer(Priority.LOWEST);
        setRendering(true);
    }

    @Override
    public void update(float timeDelta) {
    }

    @Override
    public void draw(GL10 gl, float time) {
        float zoom = viewport.getZoom();
        // Example: zoom 2 gives scale 1.5, and zoom 0.5 gives 0.75.
        float scale = zoom + (1.0f - zoom) * 0.5f;
        float centerX = viewport.getCenterX();
        float centerY = viewport.getCenterY();
        // Example: a width of 1080 at scale 1.5 gives drawWidth 720.
        drawWidth = (int) (screenWidth / scale);
        drawHeight = (int) (screenHeight / scale);
        // Centres the smaller image and shifts it against the viewport centre's movement. With
        // centerX at half the screen, (1080 - 720) / 2 gives 180.
        offsetX = (int) ((screenWidth - drawWidth - ((centerX - screenWidth * 0.5f) / scale)) * 0.5f);
        offsetY = (int) ((screenHeight - drawHeight - ((centerY - screenHeight * 0.5f) / scale)) * 0.5f);

        // Blends with premultiplied alpha and a white colour, so the texture is drawn unchanged.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1, 1, 1, 1);
        texture.bindTexture();
        Graphics.getInstance().drawTexture(viewportRect, offsetX, offsetY, drawWidth, drawHeight);
        GameOverlay.getInstance().drawLines(gl, time);
    }

    /**
     * Uses sizes and offsets from the last draw call; before any draw they are all 0.
     */
    public void drawAt(GL10 gl, int x, int y) {
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1, 1, 1, 1);
        texture.bindTexture();
        Graphics.getInstance().drawTexture(viewportRect, offsetX + x, offsetY + y, drawWidth, drawHeight);
    }

    @Override
    public void handleEvent(Event e) {

    }
}
