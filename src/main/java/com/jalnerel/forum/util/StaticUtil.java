package com.jalnerel.forum.util;

public class StaticUtil {

    public static class Pai_WeekorMonthHotWithChooseFragment {

        /**
         * Which toolbar the fragment draws: a home tab's, or a page of its own.
         */
        public enum TYPE {
            HOME_TAB, NEW_PAGE
        }
    }
}
