/*
 * Stand-in for the YouTube Android Player API's player view, which no registry here serves: the
 * app only looks it up in its row layout, so it is an empty frame.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
