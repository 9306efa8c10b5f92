/*
 * Runs the tutorial overlay as a queue of text bubbles, built in the constructor in the order they
 * are shown. Only the bubble at the head is drawn. A single tap fires that bubble's click, and the
 * shared listener then calls dismissBubble to drop it; dispose is called once the queue is empty.
 * While the tutorial is active the play screen and the game overlay are disabled, and release
 * re-enables them.
 */
package com.brarotra.explode.tutorial;

import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.explode.ui.GameOverlay;
import com.brarotra.framework.events.Event;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.geometry.Vector2;
import com.brarotra.framework.observers.EventedSprite;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.render.Priority;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.ViewUtils;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class TutorialScreen extends EventedSprite
{
    /**
     * Scaled size used as the line height of every bubble's text.
     */
    private final int margin = ViewUtils.scaledSizeSum(0.03f);
    
    /**
     * The head of the list is the bubble currently shown; the order of the add calls sets the
     * sequence.
     */
    private LinkedList bubbles = new LinkedList();
    /**
     * Shared by all bubbles, so a click on any of them dismisses the head.
     */
    private Attachable listener = new TutorialListener(this);
    
    public TutorialScreen()
    {
        addRulesBubble();
        addBombBubble();
        addDelayBubble();
        addCameraBubble();
        addPandaBubble();
        addButtonBubble();
        // SingleTap is the only event this screen listens for; it is added before
        // registerListeners runs.
        addListener(EventType.SingleTap);
        registerListeners();
        setLayer(Priority.HIGHEST);
        setRendering(true);
        // Disables the play screen and the overlay until release re-enables them.
        setTutorialFinished(false);
    }

    private void addRulesBubble()
    {
        // Rules Bubble
        TutorialBubble rules = TutorialBubble.create(new String[] {
                "The rules are simple. Your objective",
                "is to blow up the building and make",
                "all pieces land below the dotted line"
                }, margin, listener);
        rules.setDirection(ArrowDirection.Bottom);
        // The arrow points at the height of the target line.
        rules.setArrowTarget(new Vector2(
                0.5f * Graphics.getScreenWidth(),
                GameFlow.getInstance().getTargetLine() * Graphics.getScreenHeight()));
        // update must follow setDirection and setArrowTarget, since it reads both to place the
        // arrow and the board.
        rules.update();
        bubbles.add(rules);
    }
    
    private void addBombBubble()
    {
        // Bomb Bubble
        TutorialBubble bomb = TutorialBubble.create(new String[]{
                "Drag bombs from here and release",
                "to attach them to the building"
                }, margin, listener);
        bomb.setDirection(ArrowDirection.Bottom);
        bomb.setArrowTarget(new Vector2(GameOverlay.firstSlotPosition));
        bomb.update();
        bubbles.add(bomb);
    }
    
    private void addDelayBubble()
    {
        // Delay Bubble
        TutorialBubble delay = TutorialBubble.create(new String[]{
                "Click on a bomb to set",
                "an explosion delay",
                "(Measured in milliseconds)"
                }, margin, listener);
        delay.setDirection(ArrowDirection.NoArrow);
        // With no arrow, update would not move it, so the bubble is centered on screen directly.
        delay.setPosition(Graphics.getScreenWidth() * 0.5f, Graphics.getScreenHeight() * 0.5f);
        bubbles.add(delay);
    }

    private void addCameraBubble()
    {
        // Camera Bubble
        TutorialBubble camera = TutorialBubble.create(new String[]{
                "The camera will zoom in/out automatically",
                "You can also control zooming by double",
                "tapping the screen"
                }, margin, listener);
        camera.setDirection(ArrowDirection.NoArrow);
        camera.setPosition(Graphics.getScreenWidth() * 0.5f, Graphics.getScreenHeight() * 0.5f);
        bubbles.add(camera);
    }
    
    private void addPandaBubble()
    {
        // Panda Bubble
        TutorialBubble panda = TutorialBubble.create(new String[]{
                "If the panda hits the star, you'll",
                "get a bonus. But if you blow up",
                "the panda, you'll be punished"
                }, margin, listener);
        panda.setDirection(ArrowDirection.NoArrow);
        panda.setPosition(Graphics.getScreenWidth() * 0.5f, Graphics.getScreenHeight() * 0.5f);
        bubbles.add(panda);
    }
    
    private void addButtonBubble()
    {
        // Button Bubble
        TutorialBubble button = TutorialBubble.create(new String[]{
                "Finally, press the button",
                "to trigger big blast!"
                }, margin, listener);
        button.setDirection(ArrowDirection.RightBottom);
        button.setArrowTarget(new Vector2(GameOverlay.switchButtonPosition));
        button.update();
        bubbles.add(button);
    }
    
    final void dismissBubble()
    {
        // poll removes the head, or returns null without error when the list is already empty.
        bubbles.poll();
        if (bubbles.isEmpty())
        {
            // Reached only on the removal that empties the list.
            dispose();
        }
    }
    
    /**
     * No per-frame work; bubbles change only on taps.
     */
    @Override
    public void update(float elapsedTime)
    {
    }

    @Override
    public void handleEvent(Event event)
    {
        switch (event.getType())
        {
        case SingleTap:
            TutorialBubble bubble = (TutorialBubble) bubbles.peek();
            if (bubble != null)
            {
                // fireClick goes through the listener to dismissBubble, so each tap advances one
                // bubble; once no bubbles are left, taps are ignored.
                bubble.fireClick();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void draw(GL10 gl, float elapsedTime)
    {
        // Only the head bubble is drawn; later ones stay hidden until it is dismissed.
        TutorialBubble bubble = (TutorialBubble) bubbles.peek();
        if (bubble != null)
        {
            bubble.draw(gl, elapsedTime);
        }
    }
    
    @Override
    protected void release()
    {
        super.release();
        // Runs after the base release and re-enables the play screen and the overlay.
        setTutorialFinished(true);
    }
    
    private void setTutorialFinished(boolean finished)
    {
        // Both disabled flags are set to the inverse of finished.
        PlayScreen.getInstance().setDisabled(!finished);
        GameOverlay.getInstance().setDisabled(!finished);
    }
}
