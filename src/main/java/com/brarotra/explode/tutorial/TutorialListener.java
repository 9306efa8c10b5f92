package com.brarotra.explode.tutorial;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

/**
 * Adapter that turns a bubble click (attach) into dismissing the current tutorial bubble.
 */
class TutorialListener implements Attachable
{
    final TutorialScreen screen;
    
    TutorialListener(TutorialScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void attach(Scalable scalable)
    {
        // The Scalable argument is ignored; any attach advances the tutorial.
        screen.dismissBubble();
    }
}
