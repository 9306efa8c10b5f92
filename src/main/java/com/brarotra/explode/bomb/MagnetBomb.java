/*
 * A bomb that, once exploded, pulls every hook held by PlayScreen toward its own position on each
 * update. The pull strength follows the current explosion power from GameFlow. The pull reach is
 * fixed. When it blasts, it passes 0.1 to a ragdoll's kill and switches a slope to dynamic rather
 * than splitting it. It builds its own bomb sprite and a one-shot explosion animation.
 */
package com.brarotra.explode.bomb;

import com.blowup.master.R;
import com.brarotra.explode.catcher.ragdoll.Ragdoll;
import com.brarotra.explode.flow.GameFlow;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.render.Graphics;
import com.brarotra.ndk.graphics.SequentialSprite;
import com.brarotra.ndk.graphics.Sprite2D;

import java.util.ArrayList;

public class MagnetBomb extends Bomb
{
    /**
     * The pull reach is computed once, when the class loads. Slope.pullToward ignores any hook
     * whose nearest point lies farther away than this.
     */
    private final static float radius = Graphics.heightToPixels(0.2f);
	
	@Override
    public BombType getType()
    {
        return BombType.Magnent;
    }

    @Override
    public void update(float frameTime)
    {
        // Pulls the hooks on each update while in the exploded state.
        if (isExploded())
        {
            // Pulling runs before the base update, so the force lands in the same frame as the
            // rest of the bomb's update.
            pullHooks();
        }
        super.update(frameTime);
    }

    private void pullHooks()
    {
        // For example, an explosion power of 3 gives a pull strength of 30, which is passed
        // unchanged to every hook.
        float power = GameFlow.getInstance().getExplosionPower() * 10f;
        ArrayList<Attachable> hooks = PlayScreen.getInstance().getHooks();
        for (int i = 0; i < hooks.size(); ++i)
        {
            hooks.get(i).pullToward(power, radius, position.x, position.y);
        }
    }
    
    @Override
    protected void blastRagdoll(Ragdoll ragdoll)
    {
        ragdoll.kill(0.1f);
    }
    
    @Override
    protected void blastSlope(Slope slope)
    {
        slope.enableMagnet();
    }
    
    @Override
    protected Sprite2D createSprite()
    {
        final Sprite2D sprite2d = new Sprite2D(bombSize, bombSize);
        sprite2d.setTexId(R.array.altas1_bomb_magnet);
        return sprite2d;
    }
    
    @Override
    protected SequentialSprite createExplosionSprite()
    {
        // The explosion frames are 2.5 times the bomb size and advance every 0.02 seconds. The
        // animation plays once and stops instead of looping.
        final SequentialSprite sprite = new SequentialSprite(bombSize * 2.5f, bombSize * 2.5f);
        sprite.setTexId(R.drawable.magnent_explode);
        sprite.setChangeTime(0.02f);
        sprite.setLoop(false);
        sprite.setStop(true);
        return sprite;
    }
}
