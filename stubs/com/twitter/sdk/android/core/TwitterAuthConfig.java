// Stand-in for the Twitter SDK, which can't be had here: the app's key and secret, which nothing here uses.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    /**
     * Drops both values, where the Twitter SDK's class keeps the key and secret for signing
     * requests.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
