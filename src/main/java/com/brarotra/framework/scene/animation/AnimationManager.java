/*
 * Singleton list of active animations, advanced once per update call and dropped as soon as they
 * report finished.
 */
package com.brarotra.framework.scene.animation;

import java.util.ArrayList;

public class AnimationManager
{
    public static final AnimationManager instance = new AnimationManager();

    private ArrayList<Animatable> animations;

    private AnimationManager()
    {
        animations = new ArrayList<Animatable>();
    }

    public void update(float seconds)
    {
        int i = 0;
        while (i < animations.size())
        {
            Animatable animation = animations.get(i);
            animation.update(seconds);
            if (animation.isFinished())
                animations.remove(i);
            else
                i++;
        }
    }

    public void add(Animatable animation)
    {
        // An animation already in the list is ignored rather than restarted.
        if (!animations.contains(animation))
        {
            animation.start();
            animations.add(animation);
        }
    }
}
