/*
 * Turns a tap on a CountBadge into a held bomb: while the play screen is interactive, it pulls a
 * bomb of the badge's type from the pool, places it at the badge and hands it to grabBody.
 */
package com.brarotra.explode.ui;

import com.brarotra.explode.bomb.Bomb;
import com.brarotra.explode.state.PlayScreen;
import com.brarotra.framework.render.Graphics;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class BadgeClickListener implements Attachable
{
	final CountBadge badge;

	BadgeClickListener(CountBadge badge)
	{
		this.badge = badge;
	}

	@Override
	public void onNotify(Scalable view)
	{
		if (PlayScreen.getInstance().isInteractive())
		{
			Bomb bomb = PlayScreen.getInstance().pollPool(badge.bombType);
			if (bomb != null)
			{
				bomb.setRendering(true);
				// The badge position is in screen pixels, so it goes through Graphics before the
				// bomb is placed in the world.
				bomb.setPosition(Graphics.toWorldX((int) badge.position.x), Graphics.toWorldY((int) badge.position.y));
				PlayScreen.getInstance().grabBody(bomb);
			}
		}
	}
}
