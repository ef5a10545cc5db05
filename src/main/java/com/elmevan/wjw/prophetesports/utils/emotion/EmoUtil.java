package com.elmevan.wjw.prophetesports.utils.emotion;

import android.content.Context;
import android.widget.TextView;

/**
 * Puts a comment's text into its view. The app ships no emoticon images, so the text is shown
 * as written.
 */
public class EmoUtil {

    public static void replaces(Context context, TextView textView, String content) {
        textView.setText(content == null ? "" : content);
    }
}
