// Stand-in for the Twitter SDK, which can't be had here: its sign-in kit, which signs nobody in here.
package com.twitter.sdk.android.core;

public class TwitterCore {
    public TwitterCore(TwitterAuthConfig authConfig) {
    }
}
