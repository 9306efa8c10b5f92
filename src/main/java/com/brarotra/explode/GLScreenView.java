/*
 * Sets up and drives the game's GL surface. A static block loads the native physics library before
 * any instance exists. onSurfaceReady prepares the physics world, level, sound, scores, the side
 * panel geometry and scissor box, the text renderer and game flow. update steps physics and then
 * advances the single current GameObject. setCurrentObject swaps that object, so one screen object
 * at a time gets updates, rendering and touch input. The static panel fields hold values only
 * after onSurfaceReady has run.
 */
package com.brarotra.explode;

import android.content.Context;
import android.util.AttributeSet;

import com.blowup.master.MainActivity;
import com.blowup.master.R;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.level.LevelManager;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.explode.sound.SoundManager;
import com.brarotra.framework.GLScreenViewBase;
import com.brarotra.framework.GameObject;
import com.brarotra.framework.physics.PhysicsWorld;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.text.TextRenderer;
import com.brarotra.framework.touch.TouchManager;
import com.brarotra.ndk.JNILibrary;

public class GLScreenView extends GLScreenViewBase {
	public static TextRenderer textRenderer;
	public static GameObject currentObject;
	public static int panelCenterX;
	public static int panelCenterY;
	public static int panelWidth;
	public static int panelHeight;

	/**
	 * The outgoing object is hidden, disabled, reset and dropped from touch input before the new
	 * one is enabled and added. Passing null clears the current screen. Passing the current object
	 * again resets it and re-adds it as a listener.
	 */
	public static void setCurrentObject(GameObject currentScreen) {
		if (GLScreenView.currentObject != null) {
			GLScreenView.currentObject.setRendering(false);
			GLScreenView.currentObject.setDisabled(true);
			GLScreenView.currentObject.onReset();
			TouchManager.getInstance().removeListener(GLScreenView.currentObject);
		}
		GLScreenView.currentObject = currentScreen;
		if (GLScreenView.currentObject != null) {
			GLScreenView.currentObject.setRendering(true);
			GLScreenView.currentObject.setDisabled(false);
			TouchManager.getInstance().addListener(GLScreenView.currentObject);
		}
	}

	public GLScreenView(Context context) {
		super(context);
		init();
	}

	/**
	 * defStyle is not forwarded; the two-argument super constructor is used.
	 */
	public GLScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init();
	}

	public GLScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Caps the frame time handed to update at one thirtieth of a second, about 0.033 s.
		setMaxFrameTime(1.0f / 30);
	}

	@Override
	protected void update(float timeDelta) {
		// Physics advances before the current object updates, so the object reads positions from
		// after this frame's step.
		PhysicsWorld.instance.step(timeDelta, 8, 10);

		if (currentObject != null) {
			currentObject.updateIfEnabled(timeDelta);
		}
	}

	/**
	 * Runs whenever the surface becomes ready. The managers below are set up again on each call,
	 * but the static textRenderer is built only once because of its null check.
	 */
	@Override
	protected void onSurfaceReady(int width, int height) {
		// //////////Physics engine/////////////////
		PhysicsWorld.instance.init(width * -1.0f, height * -1.0f, width * 2.0f, height * 2.0f, 10.0f);
		// The contact impulse threshold starts at zero here; the value passed to setPixelScale depends on the vertical
		// graphics scale, not on this threshold.
		PhysicsWorld.instance.setImpulseThreshold(0.0f);
		PhysicsWorld.setPixelScale(0.08f / Graphics.getInstance().getScaleY());

		LevelManager.getInstance().init();

		SoundManager.getInstance().init(getContext());
		ScoreManager.getInstance().load(getContext());

		// //////////Environment/////////////////
		Graphics.getInstance().setPortrait(true);
		// the panel occupies the right 30% of the width and the top 30% of the height
		int panelLeft = (int) (Graphics.getScreenWidth() * 0.7f);
		// Example: a 1080 by 1920 screen gives panelLeft 756, panelWidth 324 and panelHeight 576,
		// so the centre is (918, 288).
		panelWidth = Graphics.getScreenWidth() - panelLeft;
		panelHeight = (int) (Graphics.getScreenHeight() * 0.3f);
		panelCenterX = (panelWidth / 2) + panelLeft;
		panelCenterY = (panelHeight / 2);
		// OpenGL scissor coordinates start at the bottom left, so y is the screen height minus the
		// panel height, which keeps the box at the top.
		Graphics.getInstance().getGL10()
				.glScissor(panelLeft, Graphics.getScreenHeight() - panelHeight, panelWidth, panelHeight);

		// //////////Properties/////////////////
		if (textRenderer == null) {
			// Built once and kept across surface recreations because the field is static.
			textRenderer = new TextRenderer(R.drawable.altas1, 32, -32);
		}

		// //////////Game flow/////////////////
		GameFlow.getInstance().attachActivity((MainActivity) getContext());
	}

	@Override
	protected boolean isPaused() {
		// Pause state comes straight from GameFlow.
		return GameFlow.getInstance().isPaused();
	}

	@Override
	protected Class getDrawableClass() {
		return R.drawable.class;
	}

	@Override
	protected Class getAtlasClass() {
		return R.array.class;
	}

	@Override
	protected String getTitle() {
		return "explode";
	}

	@Override
	protected void onLoadResources() {
		// Passes the explosion atlas entry and the magnet explosion drawable to native code, each
		// followed by a number, with a trailing 0.
		JNILibrary.setAnimationData(new int[] { R.array.altas1_explode, 9, R.drawable.magnent_explode, 16, 0 });
	}

	static {
		// The native library has to be loaded before appStart or any other native call, so this
		// runs in a static initializer when the class is first loaded.
		System.loadLibrary("physics");
		JNILibrary.appStart();
	}
}
