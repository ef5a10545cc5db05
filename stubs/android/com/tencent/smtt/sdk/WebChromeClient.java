// Stand-in for the Tencent X5 SDK (tbssdk, not served by any registry here): browser UI callbacks
// of a stand-in WebView, called from the wrapped android.webkit.WebView with the stand-in view.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    /** Loading progress, 0 to 100. */
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
