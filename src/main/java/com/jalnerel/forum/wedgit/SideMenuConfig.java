package com.jalnerel.forum.wedgit;

/**
 * Global and static: anything that sets hidden must restore it, or later screens lose the menu.
 */
public class SideMenuConfig {

    // true turns off the side menu and the avatar that opens it
    public static boolean hidden = false;
}
