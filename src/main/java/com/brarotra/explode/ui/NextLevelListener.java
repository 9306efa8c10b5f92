/*
 * Attached to ResultBoard's next-level button; each notification posts a LevelUp event through the
 * shared EventDispatcher and does nothing else itself.
 */
package com.brarotra.explode.ui;

import com.brarotra.framework.events.EventDispatcher;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.scene.Attachable;
import com.brarotra.framework.scene.Scalable;

class NextLevelListener implements Attachable
{
    final ResultBoard board;

    NextLevelListener(ResultBoard board)
    {
        this.board = board;
    }

    @Override
    public void onNotify(Scalable scalable)
    {
        EventDispatcher.getInstance().post(EventType.LevelUp);
    }
}
