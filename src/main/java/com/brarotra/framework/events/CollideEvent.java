/*
 * Wraps a physics contact between two bodies as a Collide event, so a listener that knows its own
 * body id can ask which body it touched.
 */
package com.brarotra.framework.events;

import com.talravo.ContactWrapper;

public class CollideEvent extends Event {
    private ContactWrapper collision;

    public CollideEvent(ContactWrapper collision) {
        super(EventType.Collide);
        this.collision = collision;
    }

    /**
     * Returns the id on the other side of the contact: with bodies 5 and 9, asking with 9 gives 5,
     * and an id matching neither body gives -100.
     */
    public int getOtherId(int objectId) {
        int bodyId1 = collision.getBodyId1();
        int bodyId2 = collision.getBodyId2();
        // if they are both the same objectId, it's ok.
        if (bodyId1 == objectId) {
            return bodyId2;
        }

        if (bodyId2 == objectId) {
            return bodyId1;
        }

        return -100;
    }

    public void setCollision(ContactWrapper collision) {
        this.collision = collision;
    }

    public ContactWrapper getCollision() {
        return collision;
    }
}
