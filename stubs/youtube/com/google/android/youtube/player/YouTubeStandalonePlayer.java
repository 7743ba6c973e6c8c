/*
 * Stand-in for the YouTube Android Player API's standalone player, which no registry here serves:
 * createVideoIntent gives an Intent for the player that carries the video id in the extra
 * "video_id"; nothing here plays it.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent("com.google.android.youtube.player.PLAY_VIDEO").putExtra("video_id", videoId);
    }
}
