package com.jalnerel.forum.wedgit;

public class SideMenuConfig {

    /**
     * Whether the side menu, and the avatar that opens it, is turned off.
     */
    public static boolean hidden = false;
}
