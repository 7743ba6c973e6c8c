/*
 * Stand-in for the YouTube Android Player API's thumbnail loader, which no registry here serves:
 * just the members that the app calls. setVideo finishes later on the main thread, as the real
 * service does: it shows a plain placeholder image in the view and tells the listener.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public class YouTubeThumbnailLoader {

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    public enum ErrorReason {
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(final String videoId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released)
                    return;
                view.setImageResource(R.drawable.thumbnail_placeholder);
                if (listener != null)
                    listener.onThumbnailLoaded(view, videoId);
            }
        });
    }

    public void release() {
        released = true;
    }
}
