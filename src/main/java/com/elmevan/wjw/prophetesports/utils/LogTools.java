/*
 * Logs at error level; String.valueOf turns a null msg into "null".
 */
package com.elmevan.wjw.prophetesports.utils;

import android.util.Log;

/**
 * Debug log.
 */
public class LogTools {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
