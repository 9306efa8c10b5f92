/*
 * Chooses the blast by the bomb's target when run: a Slope is split and a Ragdoll is killed. Any
 * other target, or no target, is left alone. The target is read when explode runs, not when
 * startDelay created the action.
 */
package com.brarotra.explode.bomb;

import com.brarotra.explode.catcher.ragdoll.Ragdoll;
import com.brarotra.framework.actions.Action;

class DelayAction implements Action {
    final Bomb bomb;
    
    DelayAction(Bomb bomb) {
        this.bomb = bomb;
    }

    @Override
    public void run() {
        if (bomb.target instanceof Slope) {
            bomb.blastSlope((Slope) bomb.target);
        } else if (bomb.target instanceof Ragdoll) {
            bomb.blastRagdoll((Ragdoll) bomb.target);
        }

    }

}
