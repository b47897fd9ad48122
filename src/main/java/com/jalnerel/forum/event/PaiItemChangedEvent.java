package com.jalnerel.forum.event;

/**
 * The like count of the item at a position changed.
 */
public class PaiItemChangedEvent {

    private int position;
    private int count;

    /**
     * position indexes the adapter's items; count replaces the like number rather than adding to
     * it.
     */
    public PaiItemChangedEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
}
