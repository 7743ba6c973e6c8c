/*
 * Shows one YouTube thumbnail per Video_RowItem and opens the YouTube standalone player for a
 * row's video id when its thumbnail is tapped. Each getView call inflates a fresh row. It starts
 * thumbnail initialization, which loads the row's id and frees the loader once the thumbnail has
 * loaded or failed, and it attaches a click handler that skips placeholder ids. The context must
 * be an Activity, because the click handler casts it to one.
 */
package dharma.rda.newsapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    ArrayList<Video_RowItem> vidlist = new ArrayList<>();

    /**
     * The list is kept by reference, so rows that the caller adds later show up after the list
     * view refreshes.
     */
    public VideoListAdapter(Context cxt, ArrayList<Video_RowItem> vlist) {
        context = cxt;
        vidlist = vlist;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return vidlist.size();
    }

    @Override
    public Object getItem(int i) {
        return vidlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // A row's id is its position.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A row is built on every call, so its thumbnail and click handler use this position even
        // when the list passes in a recycled view.
        final View rowview = inflater.inflate(R.layout.gallery_videos_rowitem, null, false);

        Holder hdl = new Holder();

        hdl.thmbnail = rowview.findViewById(R.id.vidthumb);
        hdl.yplayer=rowview.findViewById(R.id.yplayer);

        // Initialization completes asynchronously. On success, the handed-back loader is released
        // in both thumbnail callbacks, so each row frees its loader after its single thumbnail. If
        // initialization fails, the thumbnail stays blank.
        hdl.thmbnail.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView view, final YouTubeThumbnailLoader loader) {

                // The position i is captured as final, so the callback loads this row's id even if
                // it arrives after the list has scrolled.
                loader.setVideo(vidlist.get(i).VidId);
                loader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        loader.release();
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

                        loader.release();
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

        hdl.thmbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty ids, the "no data found" marker and VideoListFragment's placeholder rows
                // don't start the player.
                if (!vidlist.get(i).VidId.isEmpty() && !vidlist.get(i).VidId.equalsIgnoreCase("no data found")
                        && !vidlist.get(i).VidId.equals("No Video Found") && !vidlist.get(i).VidId.equals("No Internet Connection Found")) {

                    // Per createVideoIntent's arguments, playback starts at 0 ms, begins
                    // automatically and opens in lightbox mode.
                    context.startActivity(YouTubeStandalonePlayer.createVideoIntent(((Activity) context),
                            "YOUR_YOUTUBE_API_KEY", vidlist.get(i).VidId, 0, true, true));
                }
            }
        });

        return rowview;
    }

    /**
     * Holder only groups one row's views for the length of a single getView call, because it isn't
     * stored on the row.
     */
    class Holder {

        YouTubeThumbnailLoader youTubeThumbnailLoader;
        YouTubeThumbnailView thmbnail;
        YouTubePlayerView yplayer;
    }
}
