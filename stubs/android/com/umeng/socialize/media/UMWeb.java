// Stand-in for the Umeng social SDK's UMWeb (not served by any registry here): a web page to
// share, known by its url. The app only declares a field of this type.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
