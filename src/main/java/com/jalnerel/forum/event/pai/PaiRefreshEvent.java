package com.jalnerel.forum.event.pai;

/**
 * The liked state (1 liked, 0 not) of the post with an id changed.
 */
public class PaiRefreshEvent {

    private int id;
    private int state;

    /**
     * Matched by post id, not position, so it applies wherever the post sits.
     */
    public PaiRefreshEvent(int id, int state) {
        this.id = id;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }
}
