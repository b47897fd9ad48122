// Stand-in for the maker's logging library: writes to Android's log.
package com.wangjing.utilslibrary;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
