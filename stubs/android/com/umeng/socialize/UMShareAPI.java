// Stand-in for the Umeng social SDK's UMShareAPI (not served by any registry here): no QQ or
// WeChat sign-in service is reachable in this build, so it authorises nobody. getPlatformInfo
// tells the listener onStart, then onError saying the platform is unavailable; it never calls
// onComplete. No other app is started, so onActivityResult has nothing to deliver.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code passed to the listener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Asks for the user's profile on the platform; always fails here. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new UnsupportedOperationException(platform + " sign-in is not available in this build"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
