package com.brarotra.explode.tutorial;

import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

/**
 * Adapter that turns a bubble click (onNotify) into dismissing the current tutorial bubble.
 */
class TutorialListener implements Attachable
{
    final TutorialScreen screen;
    
    TutorialListener(TutorialScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onNotify(Scalable scalable)
    {
        // The Scalable argument is ignored; any notification advances the tutorial.
        screen.dismissBubble();
    }
}
