// Stand-in for the Twitter SDK, which can't be had here: a tweet shown is logged and kept as the last one shared.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.Log;

import java.net.URL;

public class TweetComposer {
    private static Builder lastShared;

    public static synchronized Builder getLastShared() {
        return lastShared;
    }

    public static class Builder {
        private String text;
        private URL url;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public String getText() {
            return text;
        }

        public URL getUrl() {
            return url;
        }

        /**
         * The Twitter SDK's show starts an activity to compose the tweet; this stub opens nothing.
         */
        public void show() {
            Log.i("TweetComposer", "tweet: " + text + " " + url);
            synchronized (TweetComposer.class) {
                lastShared = this;
            }
        }
    }
}
