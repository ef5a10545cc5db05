// Stand-in for the Tencent X5 SDK (tbssdk, not served by any registry here): page callbacks of a
// stand-in WebView, called from the wrapped android.webkit.WebView with the stand-in view.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Return true if the app handled the url; false lets the view load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** The main page failed to load. */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
