/*
 * Holds the fragment's two display modes: home tab and standalone page.
 */
package com.jalnerel.forum.util;

public class StaticUtil {

    public static class Pai_WeekorMonthHotWithChooseFragment {

        public enum TYPE {
            HOME_TAB, NEW_PAGE
        }
    }
}
