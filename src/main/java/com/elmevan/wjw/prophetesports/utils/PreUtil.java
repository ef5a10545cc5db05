/*
 * Reads and writes strings in a single private preferences file named by NAME; putString saves
 * with apply(), which updates the in-memory value at once and writes to disk later.
 */
package com.elmevan.wjw.prophetesports.utils;

import android.content.Context;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PreUtil {

    private static final String NAME = "prophetesports";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
