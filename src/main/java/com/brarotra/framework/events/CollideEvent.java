package com.brarotra.framework.events;

import com.talravo.ContactWrapper;

public class CollideEvent extends Event {
    private ContactWrapper collision;

    public CollideEvent(ContactWrapper collision) {
        super(EventType.Collide);
        this.collision = collision;
    }

    /**
     * Returns -100 when neither body matches the given id; if both match, the first body's id
     * wins.
     */
    public int getOtherId(int userDataId) {
        int dataId1 = collision.getBodyId1();
        int dataId2 = collision.getBodyId2();
        // if they are both the same userDataId, it's ok.
        if (dataId1 == userDataId) {
            return dataId2;
        }

        if (dataId2 == userDataId) {
            return dataId1;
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
